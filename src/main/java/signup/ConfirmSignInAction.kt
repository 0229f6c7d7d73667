package signup

import actions.BackCallback
import androidx.compose.runtime.MutableState
import navigation.NavigationHost

internal class ConfirmSignInAction(
    private val cancelDialog: DialogState.CancelDialogState,
    private val onBack: BackCallback,
    private val navigationHost: NavigationHost,
    private val dialogState: MutableState<DialogState>,
) : () -> Unit {

    /**
     * The dialog is cleared first, then a back click goes back while any other confirmation
     * navigates onward.
     */
    override fun invoke() {
        val noneState = DialogState.NoneDialogState
        dialogState.value = noneState
        val isBackClick = cancelDialog.isBackClick
        if(isBackClick){
            onBack.invoke()
        }else {
            navigationHost.invoke()
        }
    }
}
