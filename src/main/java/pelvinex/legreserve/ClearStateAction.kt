/*
 * Callback that resets the shared reserve UI state to Idle when invoked.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState

class ClearStateAction(private val state: MutableState<ReserveUiState>) : () -> Unit {
    override fun invoke() {
        state.value = ReserveUiState.Idle
    }
}
