package app.auth

import app.meep.remote.models.auth.NetworkMeepAccessToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend's account endpoints: sign-in, identity types and the verification e-mail.
 */
interface AuthService {
    /** Body: "username" (the e-mail) and "password". */
    @POST("auth/token")
    suspend fun signIn(@Body credentials: Map<String, String>): NetworkMeepAccessToken

    /** Names of the identity document types the sign-up accepts. */
    @GET("identity-card-types")
    suspend fun getIdentityCardTypes(): List<String>

    /** Body: "username" and "password" of the account whose e-mail is to be verified. */
    @POST("users/verify-email")
    suspend fun sendVerifyEmail(@Body credentials: Map<String, String>): Response<Unit>
}
