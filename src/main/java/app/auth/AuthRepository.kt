package app.auth

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.AccessToken

/**
 * Signs the user in against the backend and keeps the session.
 */
interface AuthRepository {
    /** Signs in with e-mail [username] and [password]; on success the session holds the token. */
    suspend fun login(username: String, password: String): Resource<Error, AccessToken>
}
