/*
 * Lists the one-off commands the company-zone leg screen can be given, as a sealed class so that a
 * when over them can be exhaustive. Some carry nothing, while others carry data: an unlock code, a
 * trip status, an error, an operation-area event, a parking offer with its zone, a settlement
 * result or a camera position.
 */
package pelvinex.legreserve

import app.meep.domain.common.state.Error
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.tripplan.TripStatus
import pelvinex.features.ParkingFlags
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
    data class ShowDialogCommand(val dialog: String) : TripCommand()
    data object CancelCommand : TripCommand()
    /**
     * The result is one of the two TripStatusResult values, REFUNDED or NON_REFUNDED.
     */
    data class DismissResultCommand(val result: TripStatusResult) : TripCommand()
    data class ShowErrorCommand(val error: Error) : TripCommand()
    data object EndTripCommand : TripCommand()
    data object HideMapCommand : TripCommand()
    data class TripStatusCommand(val tripStatus: TripStatus) : TripCommand()
    /**
     * Carries both the parking features and the zone, the same pair that
     * ReserveUiState.SheetContent holds.
     */
    data class ShowParkingCommand(val flags: ParkingFlags, val zone: PelviNex) : TripCommand()
    data object RefreshCommand : TripCommand()
    data class ShowStatusCommand(val status: TripStatusResult) : TripCommand()
    data class ErrorCommand(val error: Error) : TripCommand()
    data object ShowToastCommand : TripCommand()
    data class CenterCameraCommand(val position: Coordinate) : TripCommand()
}
