package pelvinex.legreserve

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
}

/** Where the leg's trip stands for the screen: under way, or ended (completed or cancelled). */
sealed class ReserveDialogState {
    data object Default : ReserveDialogState()
    data class Completed(val tripStatus: TripStatus) : ReserveDialogState()
    data object Cancelled : ReserveDialogState()
}
