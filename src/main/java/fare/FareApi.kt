package fare

import app.meep.remote.models.NetworkFaresEstimateVehicleBody
import app.meep.remote.models.NetworkTripPlanResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's fare estimate for riding one vehicle.
 */
interface FareApi {
    @POST("fares/estimate/vehicle")
    suspend fun fetchEstimate(@Body body: NetworkFaresEstimateVehicleBody): NetworkTripPlanResult
}
