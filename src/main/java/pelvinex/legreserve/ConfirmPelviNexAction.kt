/*
 * Confirms the selected item. The UI state drops to Idle at once, then the view model's update for
 * the chosen id runs in a viewModelScope coroutine.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConfirmPelviNexAction(
    private val viewModel: PelviNexLegReserveViewModel,
    private val selectedState: ReserveUiState.SheetContent,
    private val state: MutableState<ReserveUiState>
) : () -> Unit {
    override fun invoke() {
        state.value = ReserveUiState.Idle
        val pelviNexId = selectedState.pelviNex.id
        viewModel.viewModelScope.launch {
            viewModel.updatePelviNex(pelviNexId)
        }
    }
}
