/*
 * Callback that calls dismiss on the reserve controller, then sets the shared UI state back to
 * Idle.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState
import app.analytics.screens.ReserveController

class DismissAction(
    private val controller: ReserveController,
    private val state: MutableState<ReserveUiState>
) : () -> Unit {
    override fun invoke() {
        controller.dismiss()
        state.value = ReserveUiState.Idle
    }
}
