/*
 * Adapts RefreshLambda, which moves focus to the next field, into a keyboard action handler.
 */
package app.auth.signin

import androidx.compose.foundation.text.KeyboardActionScope

internal class ReceiverRefreshLambda(
    private val refresh: RefreshLambda,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        refresh.invoke()
    }
}
