/*
 * Keyboard action that runs the submit action only if the flag given at construction was true.
 */
package signup

import androidx.compose.foundation.text.KeyboardActionScope

class ConditionalInvoker(
    val enabled: Boolean,
    val action: IdentitySubmitAction,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        // The flag is fixed per instance, so a changed enabled state needs a new instance.
        if (enabled) action()
    }
}
