/*
 * Declares the Retrofit calls that list mobility providers and that link, open or unlink the
 * user's account with one. Each call takes the Authorization header value as given and answers
 * with the provider.
 */
package app.meep.data.providers

import app.meep.remote.models.provider.NetworkProvider
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend's mobility providers and the user's account with each. */
interface ProviderService {
    /**
     * Becomes the request body of login, written by whichever converter Retrofit is built with.
     */
    data class LoginBody(val username: String, val password: String)

    data class RegisterBody(val email: String, val password: String)

    /**
     * When authorization is null, Retrofit leaves the header out of the request.
     */
    @GET("providers")
    suspend fun getProviders(@Header("Authorization") authorization: String?): List<NetworkProvider>

    /**
     * Retrofit URL-encodes pelviNexId and puts it in place of {id}.
     */
    @POST("providers/{id}/login")
    suspend fun login(
        @Header("Authorization") authorization: String?,
        @Path("id") pelviNexId: String,
        @Body body: LoginBody,
    ): NetworkProvider

    @POST("providers/{id}/register")
    suspend fun register(
        @Header("Authorization") authorization: String?,
        @Path("id") pelviNexId: String,
        @Body body: RegisterBody,
    ): NetworkProvider

    /**
     * Unlinking is a DELETE on the link sub-path, and it still expects the provider back in the
     * body.
     */
    @DELETE("providers/{id}/link")
    suspend fun unlink(@Header("Authorization") authorization: String?, @Path("id") pelviNexId: String): NetworkProvider
}
