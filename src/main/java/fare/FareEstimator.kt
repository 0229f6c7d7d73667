package fare

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Estimation
import app.meep.domain.models.coordinate.Coordinate

/**
 * Estimates the fare of riding a vehicle from [location]: [vehicleType] is its company zone and
 * [vehicleSubtype] the vehicle.
 */
interface FareEstimator {
    suspend fun estimate(location: Coordinate, vehicleType: String, vehicleSubtype: String): Resource<Error, Estimation>
}
