package trips

import app.meep.remote.models.tripstatus.NetworkLegTripStatus
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend's endpoints of a company-zone leg's trip, by the leg reserve's token, for the signed-in user. */
internal interface LegReserveService {
    @GET("legreserves/{token}/status")
    suspend fun getStatus(@Header("Authorization") authorization: String?, @Path("token") token: String): NetworkLegTripStatus

    /** Carries out [action] (`START_TRIP`, `PAUSE_TRIP`, ...) and answers with the new status. */
    @POST("legreserves/{token}/actions/{action}")
    suspend fun performAction(
        @Header("Authorization") authorization: String?,
        @Path("token") token: String,
        @Path("action") action: String,
    ): NetworkLegTripStatus
}
