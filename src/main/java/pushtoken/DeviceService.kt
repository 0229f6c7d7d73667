package pushtoken

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The backend's devices: where each installation's push token is registered. */
interface DeviceService {
    /**
     * Body: "token", "deviceUUID", "appVersion", "osVersion", "platform" and "model".
     * [authorization] ("Bearer " and the session's token) ties the device to the signed-in user.
     */
    @POST("devices/register")
    suspend fun register(@Header("Authorization") authorization: String?, @Body body: Map<String, String?>): Response<Unit>
}
