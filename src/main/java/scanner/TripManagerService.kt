package scanner

import app.meep.remote.models.tripmanager.NetworkGetTicketResponse
import app.meep.remote.models.tripmanager.NetworkStartTripWithQrRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend's trip manager: a trip started by the QR code of a vehicle or stop gives its ticket. */
interface TripManagerService {
    /** [authorization]: "Bearer " and the session's access token. */
    @POST("trip-manager/qr/{code}/start")
    suspend fun startTripWithQr(
        @Header("Authorization") authorization: String?,
        @Path("code") code: String,
        @Body request: NetworkStartTripWithQrRequest,
    ): NetworkGetTicketResponse
}
