/*
 * Callable that sets the shared selected-place state back to None and does nothing else.
 */
package reserve.flow

import androidx.compose.runtime.MutableState

class ClearDialogState(
    private val state: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() {
        state.value = SelectedPlaceState.None
    }
}
