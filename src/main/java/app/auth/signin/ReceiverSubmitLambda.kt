/*
 * Keyboard action handler that runs submit only if enabled was true when it was constructed. A
 * later change to enabled needs a new instance.
 */
package app.auth.signin

import androidx.compose.foundation.text.KeyboardActionScope

internal class ReceiverSubmitLambda(
    private val enabled: Boolean,
    private val submit: SubmitLambda,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        if (enabled) submit.invoke()
    }
}
