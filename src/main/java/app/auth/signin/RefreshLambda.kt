package app.auth.signin

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class RefreshLambda(
    private val prefs: FocusManager,
) : () -> Unit {
    override fun invoke() {
        // Takes no input; focus always moves on to the next field.
        prefs.moveFocus(FocusDirection.Next)
    }
}
