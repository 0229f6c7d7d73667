/*
 * Callback that returns the shared reserve UI state to Idle.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState

class SetIdleState(private val state: MutableState<ReserveUiState>) : () -> Unit {
    override fun invoke() {
        state.value = ReserveUiState.Idle
    }
}
