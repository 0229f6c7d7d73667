package app.auth

import app.meep.domain.models.auth.AccessToken

interface TokenStore {
    suspend fun saveAccessToken(token: AccessToken)
    /**
     * Declared non-null, so implementations must supply a token even before any save.
     */
    val accessToken: AccessToken
}
