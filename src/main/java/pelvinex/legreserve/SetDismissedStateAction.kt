/*
 * Turns a pending dialog state into a ReserveDialog with the same id and the flag set to false.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState

class SetDismissedStateAction(
    private val dialogState: ReserveDialogState.Pending,
    private val state: MutableState<ReserveDialogState>,
) : () -> Unit {
    override fun invoke() {
        state.value = ReserveDialogState.ReserveDialog(dialogState.id, false)
    }
}
