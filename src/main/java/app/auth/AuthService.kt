package app.auth

import app.meep.remote.models.auth.NetworkDocumentSignIn
import app.meep.remote.models.auth.NetworkMeepAccessToken
import app.meep.remote.models.auth.NetworkSignUp
import app.meep.remote.models.auth.NetworkSignUpPhoneToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The backend's account endpoints: session, sign-up, verification codes and password.
 */
interface AuthService {
    /** Body: "username" (the e-mail) and "password". */
    @POST("auth/token")
    suspend fun signIn(@Body credentials: Map<String, String>): NetworkMeepAccessToken

    /** Body: "document" (an identity document's number), "password" and "operation" (an OperationType name). */
    @POST("auth/token/document")
    suspend fun signInWithDocument(@Body credentials: Map<String, String>): NetworkDocumentSignIn

    /** Body: "refresh_token". */
    @POST("auth/token/refresh")
    suspend fun refreshToken(@Body body: Map<String, String>): NetworkMeepAccessToken

    /** Body: "refresh_token" of the session to end. */
    @POST("auth/logout")
    suspend fun logout(@Body body: Map<String, String>): Response<Unit>

    /** Names of the identity document types the sign-up accepts. */
    @GET("identity-card-types")
    suspend fun getIdentityCardTypes(): List<String>

    /** Body: "username" and "password" of the account whose e-mail is to be verified. */
    @POST("users/verify-email")
    suspend fun sendVerifyEmail(@Body credentials: Map<String, String>): Response<Unit>

    @POST("users/signup")
    suspend fun signUp(@Body signUp: NetworkSignUp): NetworkSignUpPhoneToken

    @PUT("users/signup/{sessionToken}")
    suspend fun resumeSignUp(@Path("sessionToken") sessionToken: String, @Body signUp: NetworkSignUp): NetworkSignUpPhoneToken

    /** Body: "email", "password", "phoneCountryCode" and "phoneNumber". */
    @POST("users/signup/phone")
    suspend fun submitPhone(@Body body: Map<String, String>): NetworkSignUpPhoneToken

    /** Body: "token" (the phone's) and "code". */
    @POST("users/signup/phone/verify")
    suspend fun verifyPhone(@Body body: Map<String, String>): Response<Unit>

    /** Body: "phone" (a number or an account's e-mail) and "channel"; answers the code's "id". */
    @POST("verification-codes")
    suspend fun sendVerificationCode(@Body body: Map<String, String>): Map<String, String>

    /** Body: "code". */
    @POST("verification-codes/validate")
    suspend fun validateCode(@Body body: Map<String, String>): Response<Unit>

    /** Body: "id", "value" and "operation" (an OperationType name). */
    @POST("alsa-plus/operations")
    suspend fun requestOperation(@Body body: Map<String, String>): Response<Unit>

    /** Body: "email"; answers "phoneLastNumbers", where the code will go. */
    @POST("users/password/reset")
    suspend fun resetPassword(@Body body: Map<String, String>): Map<String, String>

    /** Body: "currentPassword" (or the reset code) and "newPassword". */
    @PUT("users/password")
    suspend fun changePassword(@Body body: Map<String, String>): Response<Unit>
}
