package profile

import app.meep.remote.models.NetworkUserInfo
import retrofit2.http.GET
import retrofit2.http.Header

/** The backend's signed-in account. */
interface UserService {
    /** [authorization]: "Bearer " and the session's access token. */
    @GET("users/me")
    suspend fun getUser(@Header("Authorization") authorization: String): NetworkUserInfo
}
