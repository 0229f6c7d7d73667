/*
 * Keyboard action that hides the soft keyboard, drops focus, then confirms the form only when its
 * submit flag is currently on.
 */
package signup

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class DismissAndSubmitAction(
    val dismissible: SoftwareKeyboardController?,
    val controller: FocusManager,
    val formState: SignupFormState,
    val onConfirm: BoundFunctionLambda
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        // With a null keyboard controller, hiding is skipped and the remaining steps still run.
        dismissible?.hide()
        // With force set to false, focus is not taken from a field that declines to release it.
        controller.clearFocus(false)
        // The flag is read when the key is pressed, so a form that later turns valid confirms on
        // the next press.
        if (formState.isSubmitEnabled.value) onConfirm()
    }
}
