package signup

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class DialogStepHandler(val controller: FocusManager) : (KeyboardActionScope) -> Unit {
    /**
     * The receiver is ignored; focus always moves on to the next field.
     */
    override fun invoke(receiver: KeyboardActionScope) {
        controller.moveFocus(FocusDirection.Next)
    }
}
