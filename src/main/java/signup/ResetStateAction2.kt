/*
 * Sets the shared dialog state back to DialogState.None each time it is invoked.
 */
package signup

import androidx.compose.runtime.MutableState

internal class ResetStateAction2(private val dialogState: MutableState<DialogState>) : () -> Unit {

    override fun invoke() {
        dialogState.value = DialogState.None
    }
}
