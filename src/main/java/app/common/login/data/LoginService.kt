package app.common.login.data

import app.meep.remote.models.auth.NetworkMeepAccessToken
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's OAuth endpoint that the web login ends at.
 */
interface LoginService {
    /**
     * Trades an authorization code for the session's token. Body: "grant_type", "code",
     * "code_verifier" (the PKCE verifier whose challenge the authorize page got) and "redirect_uri".
     */
    @POST("oauth/token")
    suspend fun token(@Body body: Map<String, String>): NetworkMeepAccessToken
}
