/*
 * Callable that resets the shared selected-place state to None when invoked.
 */
package reserve.flow

import androidx.compose.runtime.MutableState

class ClearConfirmState(
    private val state: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() {
        state.value = SelectedPlaceState.None
    }
}
