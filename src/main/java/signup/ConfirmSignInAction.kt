/*
 * Clears the shared dialog, then runs either the back callback or the navigation callback,
 * depending on the captured cancel dialog's isBackClick flag.
 */
package signup

import androidx.compose.runtime.MutableState

internal class ConfirmSignInAction(
    private val cancelDialog: DialogState.CancelDialog,
    private val onBack: () -> Unit,
    private val navigationHost: () -> Unit,
    private val dialogState: MutableState<DialogState>,
) : () -> Unit {

    override fun invoke() {
        val noneState = DialogState.None
        // The dialog is reset before either callback runs, so both see DialogState.None.
        dialogState.value = noneState
        val isBackClick = cancelDialog.isBackClick
        if(isBackClick){
            onBack.invoke()
        }else {
            navigationHost.invoke()
        }
    }
}
