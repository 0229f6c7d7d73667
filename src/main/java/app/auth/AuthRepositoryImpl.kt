package app.auth

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.AccessToken
import app.meep.remote.models.auth.toAccessToken

/**
 * [AuthRepository] over the backend's token endpoint; a new token is kept in [tokenStore] and
 * loaded into [sessionRepository].
 */
internal class AuthRepositoryImpl(
    private val service: AuthService,
    private val tokenStore: TokenStore,
    private val sessionRepository: SessionRepository,
) : AuthRepository {

    override suspend fun login(username: String, password: String): Resource<Error, AccessToken> {
        val result = apiCall {
            service.signIn(mapOf("username" to username, "password" to password)).toAccessToken()
        }
        if (result is Resource.Success) {
            tokenStore.saveAccessToken(result.data)
            sessionRepository.loadSession()
        }
        return result
    }
}
