package fare

import app.meep.data.sourcesImpl.remote.models.fare.NetworkFaresEstimateVehicleBody
import app.meep.data.sourcesImpl.remote.models.tripplan.NetworkPlace
import app.meep.data.sourcesImpl.remote.models.tripplan.toEstimation
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Estimation
import app.meep.domain.models.coordinate.Coordinate

class FareEstimateRepository(
    private val fareApi: FareApi,
) : FareEstimator {

    override suspend fun estimate(
        location: Coordinate,
        vehicleType: String,
        vehicleSubtype: String
    ): Resource<Estimation> {
        // Only a destination is sent; its name is left empty and its two trailing place fields are
        // null.
        val estimateBody = NetworkFaresEstimateVehicleBody(
            vehicleType = vehicleType,
            vehicleSubtype = vehicleSubtype,
            destination = NetworkPlace(
                lat = location.lat,
                lon = location.lon,
                name = "",
                null,
                null
            ),
        )
        // Loading and failures pass through, with the error rewrapped unchanged.
        return when (val resource = fareApi.fetchEstimate(estimateBody)) {
            is Resource.Failure -> Resource.Failure(resource.error)
            Resource.Loading -> Resource.Loading
            is Resource.Success -> {
                val estimation = resource.data.toEstimation()
                // A successful response that maps to no estimation is reported as NotFound, not as
                // success.
                if (estimation != null) {
                    Resource.Success(estimation)
                } else {
                    Resource.Failure(Error.NotFound)
                }
            }
        }
    }
}
