package zones

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.realtime.VehicleLocation
import app.meep.domain.models.tripplan.TripStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import trips.TripStatusSource

/** A company-zone leg trip's status and its vehicle's position, from the leg's status on the backend. */
class CompanyZoneSource(private val statusSource: TripStatusSource) {
    /** The trip's status now; the flow then stays open [timeoutMillis] and completes, so its collector asks again. */
    fun timeoutFlow(timeoutMillis: Long, token: String): Flow<Resource<Error, TripStatus>> = flow {
        emit(status(token))
        delay(timeoutMillis)
    }

    /** The vehicle's position, asked for every [periodMillis] while collected; a trip without a vehicle gives none. */
    fun vehicleLocations(token: String, periodMillis: Long = 5_000L): Flow<Resource<Error, VehicleLocation>> = flow {
        while (true) {
            when (val status = status(token)) {
                is Resource.Success -> status.data.resource?.let { emit(Resource.Success(VehicleLocation(it.position))) }
                is Resource.Failure -> emit(status)
                Resource.Loading -> Unit
            }
            delay(periodMillis)
        }
    }

    private suspend fun status(token: String): Resource<Error, TripStatus> =
        when (val answer = statusSource.getTripStatus(token)) {
            is Resource.Success -> Resource.Success(answer.data.tripStatus)
            is Resource.Failure -> Resource.Failure(answer.error)
            Resource.Loading -> Resource.Loading
        }
}
