/*
 * Confirm callback for the reserve dialog; whichever branch runs, the reserve UI state ends as
 * Idle.
 */
package pelvinex.legreserve

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.MutableState
import app.meep.domain.models.reserve.PelviNexLegReserveAction

class PauseTripAction(
    private val pelviNexId: String?,
    private val scope: AnimatedContentScope,
    private val viewModel: PelviNexLegReserveViewModel,
    private val actionState: MutableState<ReserveDialogState>,
    private val state: MutableState<ReserveUiState>,
) : () -> Unit {
    override fun invoke() {
        // With a known id, the pause waits on a ShowDialog state carrying that id. With a null id,
        // PauseTrip goes to the view model directly.
        if (pelviNexId != null) {
            actionState.value = ReserveDialogState.ShowDialog(pelviNexId, PelviNexLegReserveAction.PauseTrip)
        } else {
            viewModel.sendAction(PelviNexLegReserveAction.PauseTrip)
        }
        state.value = ReserveUiState.Idle
    }
}
