package shuttle.data

import app.meep.remote.models.shuttle.NetworkBooking
import app.meep.remote.models.shuttle.NetworkPassenger
import app.meep.remote.models.shuttle.NetworkShuttleStop
import app.meep.remote.models.shuttle.NetworkSubmitBooking
import app.meep.remote.models.shuttle.NetworkTripInfo
import app.meep.remote.models.shuttle.NetworkTripInfoRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's scheduled services (shuttles): passengers, stops, priced trips and bookings. */
interface ShuttleService {
    @GET("scheduled/passengers")
    suspend fun passengers(@Query("transportType") transportType: String): List<NetworkPassenger>

    /** The stops trips start from, or with [from] the stops reached from that stop. */
    @GET("scheduled/stops")
    suspend fun stops(@Query("transportType") transportType: String, @Query("from") from: String?): List<NetworkShuttleStop>

    @POST("scheduled/trips")
    suspend fun trips(@Header("Authorization") authorization: String, @Body request: NetworkTripInfoRequest): List<NetworkTripInfo>

    /** Books the signed-in user's last priced trip. */
    @POST("scheduled/bookings")
    suspend fun book(@Header("Authorization") authorization: String, @Body request: NetworkSubmitBooking): NetworkBooking
}
