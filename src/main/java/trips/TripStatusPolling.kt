package trips

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.TripStatusWithActions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The status of the leg reserve [token] every [intervalMillis], the first one after one interval. */
fun TripStatusSource.pollStatus(intervalMillis: Long, token: String): Flow<Resource<Error, TripStatusWithActions>> = flow {
    while (true) {
        delay(intervalMillis)
        emit(getTripStatus(token))
    }
}

/** Asks the backend again for the status of the leg reserve [token]. */
suspend fun TripStatusSource.refreshReserve(token: String): Resource<Error, TripStatusWithActions> =
    getTripStatus(token)
