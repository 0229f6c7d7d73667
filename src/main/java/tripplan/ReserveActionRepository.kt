package tripplan

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.network.apiCall
import trips.LegReserveService
import trips.TripStatusSource
import trips.backendName

/** Carries out the user's actions on a company-zone leg (start, pause, resume, end, cancel, helmet). */
class ReserveActionRepository internal constructor(
    private val service: LegReserveService,
    private val statusSource: TripStatusSource,
) {
    /** The company zones whose parking sheet the user has seen. */
    val dataSource = ShownParkingSheets()

    /** The leg's status after [action], or the backend's refusal. */
    suspend fun perform(token: String, action: PelviNexLegReserveAction): Resource<Error, TripStatusWithActions> =
        apiCall { statusSource.map(service.performAction(statusSource.authorization(), token, action.backendName)) }
}
