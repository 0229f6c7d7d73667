/*
 * Invoking it writes SelectedPlaceState.None into the shared state, clearing any selection.
 */
package reserve.flow

import androidx.compose.runtime.MutableState

class ClearSheetState(
    private val state: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() {
        state.value = SelectedPlaceState.None
    }
}
