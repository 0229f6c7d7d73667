/*
 * Keyboard action that moves focus down from the current field, whatever the action scope.
 */
package signup

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class DialogStepHandlerB(val controller: FocusManager) : (KeyboardActionScope) -> Unit {
    /**
     * The receiver is ignored; focus always moves down.
     */
    override fun invoke(receiver: KeyboardActionScope) {
        // Down picks the next field by screen position, unlike Next, which follows focus order.
        controller.moveFocus(FocusDirection.Down)
    }
}
