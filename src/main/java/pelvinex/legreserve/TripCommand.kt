package pelvinex.legreserve

import app.meep.domain.common.state.Error
import app.meep.domain.models.tripplan.TripStatus
import sessions.OperationAreaEvent

/** What the company-zone leg screen is told to do once. */
sealed class TripCommand {
    data class ShowUnlockCode(val code: String) : TripCommand()
    data object TripCancelled : TripCommand()
    data class FinishRequested(val outOfZone: Boolean) : TripCommand()
    data class TripCompleted(val tripStatus: TripStatus) : TripCommand()
    data class OperationAreaChanged(val event: OperationAreaEvent) : TripCommand()
    /** The operator refused an action, e.g. cancelling a leg whose trip has started. */
    data class ActionFailed(val error: Error) : TripCommand()
}
