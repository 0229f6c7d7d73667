package app.common.login.data

import app.auth.SessionRepository
import app.auth.TokenStore
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.AccessToken
import app.meep.remote.models.auth.toAccessToken
import app.network.apiCall

/**
 * The web login's data: the token an authorization code buys, kept in [tokenStore] and loaded into
 * [sessionRepository].
 */
class LoginRepository(
    private val service: LoginService,
    private val tokenStore: TokenStore,
    private val sessionRepository: SessionRepository,
) {
    val cache = LoginCache()

    /** Trades [code] for the session's token and keeps it; the backend's refusal or no answer is a failure. */
    suspend fun exchangeCode(
        code: String,
        grantType: String,
        codeVerifier: String,
        redirectUri: String,
    ): Resource<Error, AccessToken> {
        val body = mapOf(
            "grant_type" to grantType,
            "code" to code,
            "code_verifier" to codeVerifier,
            "redirect_uri" to redirectUri,
        )
        val result = apiCall { service.token(body).toAccessToken() }
        if (result is Resource.Success) saveToken(result.data)
        return result
    }

    /** Keeps [token] and starts the session with it. */
    suspend fun saveToken(token: AccessToken) {
        tokenStore.saveAccessToken(token)
        sessionRepository.loadSession()
    }

    /** Loads the kept token (if any) into the session. */
    suspend fun loadSession(): AccessToken? = sessionRepository.loadSession()
}
