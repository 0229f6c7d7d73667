/*
 * Requests a fare estimate for a vehicle at a coordinate and converts the network reply into a
 * domain Resource. Failure and Loading replies pass through as they are. A successful reply that
 * toEstimation cannot turn into an estimation becomes a NotFound failure, so callers never get a
 * Success holding null.
 */
package fare

import app.meep.remote.models.NetworkFaresEstimateVehicleBody
import app.meep.remote.models.NetworkPlace
import app.meep.remote.models.toEstimation
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Estimation
import app.meep.domain.models.coordinate.Coordinate
import app.network.apiCall

class FareEstimateRepository(
    private val fareApi: FareApi,
) : FareEstimator {

    override suspend fun estimate(
        location: Coordinate,
        vehicleType: String,
        vehicleSubtype: String
    ): Resource<Error, Estimation> {
        // Only the vehicle's place is sent, as the origin; its name is left empty and its number is
        // null.
        val estimateBody = NetworkFaresEstimateVehicleBody(
            pelviNexId = vehicleType,
            vehicleId = vehicleSubtype,
            from = NetworkPlace(
                lat = location.lat,
                lon = location.lon,
                name = "",
                null
            ),
        )
        // The failure is rebuilt rather than returned directly because its success type differs
        // from this method's return type.
        return when (val resource = apiCall { fareApi.fetchEstimate(estimateBody) }) {
            is Resource.Failure -> Resource.Failure(resource.error)
            Resource.Loading -> Resource.Loading
            is Resource.Success -> {
                val estimation = resource.data.toEstimation()
                if (estimation != null) {
                    Resource.Success(estimation)
                } else {
                    // A reply that converts to null is reported as not found rather than as a
                    // success.
                    Resource.Failure(Error.NotFound)
                }
            }
        }
    }
}
