package pelvinex.legreserve

import app.meep.domain.common.state.Error
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.tripplan.TripStatus
import pelvinex.features.ParkingFlags

/** Called when a countdown on the leg's sheet reaches zero. */
typealias CountdownCallback = () -> Unit

/** Takes the action the user chose on the leg's sheet. */
fun interface TripCommandHandler {
    fun onAction(action: PelviNexLegReserveAction)
}

/** What shows over the leg's sheet: nothing, or what the zone offers where the vehicle is parked. */
sealed class ReserveUiState {
    data object Idle : ReserveUiState()
    data class Features(val flags: ParkingFlags) : ReserveUiState()
    /** The zone's parking [details] offered for confirmation. */
    data class SheetContent(val details: ParkingFlags, val pelviNex: PelviNex) : ReserveUiState()
    data object InfoDialog : ReserveUiState()
    data object ReserveDialog : ReserveUiState()
    data object Paused : ReserveUiState()
    data object SheetHidden : ReserveUiState()
}

/** Where the leg's trip stands for the screen: under way, or ended (completed or cancelled). */
sealed class ReserveDialogState {
    data object Default : ReserveDialogState()
    data class Completed(val tripStatus: TripStatus) : ReserveDialogState()
    data object Cancelled : ReserveDialogState()
    /** Asks for the vehicle's lock [code], then runs [action]. */
    data class ShowDialogEffect(val code: String, val action: PelviNexLegReserveAction? = null) : ReserveDialogState()
    data object NoneEffect : ReserveDialogState()
    data class DismissEffect(val result: TripStatusResult) : ReserveDialogState()
    data class ErrorEffect(val error: Error) : ReserveDialogState()
    /** Ending the trip needs the location, which is not available. */
    data object EndTripEffect : ReserveDialogState()
    data class ConfirmEndTrip(val code: String, val isLockNeeded: Boolean) : ReserveDialogState()
    /** Confirms [action] on the company zone [id]. */
    data class ShowDialog(val id: String, val action: PelviNexLegReserveAction) : ReserveDialogState()
    data class Pending(val id: String) : ReserveDialogState()
    data class ReserveDialog(val id: String, val isShown: Boolean) : ReserveDialogState()
}

/** How a cancelled trip was settled. */
enum class TripStatusResult { REFUNDED, NON_REFUNDED }
