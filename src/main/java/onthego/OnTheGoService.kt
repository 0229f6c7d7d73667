package onthego

import app.meep.remote.models.tripstatus.NetworkTripStatus
import app.meep.domain.models.coordinate.Coordinate
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend's endpoints of a trip on the go, by trip id.
 */
internal interface OnTheGoService {
    @GET("trips/{tripId}/status")
    suspend fun getTripStatus(@Path("tripId") tripId: String): NetworkTripStatus

    @GET("trips/{tripId}/vehicle")
    suspend fun getVehicleLocation(@Path("tripId") tripId: String): NetworkVehiclePosition

    @POST("trips/{tripId}/cancel")
    suspend fun cancelTrip(@Path("tripId") tripId: String): Response<Unit>
}

/** Where the trip's vehicle is. */
internal data class NetworkVehiclePosition(val lat: Double, val lon: Double) {
    fun toCoordinate() = Coordinate(lat, lon)
}
