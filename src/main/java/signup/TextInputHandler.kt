/*
 * Forwards each text change to the password field state's onValueChange.
 */
package signup

import forms.PasswordFieldState

class TextInputHandler(
    val viewModel: PasswordFieldState
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.onValueChange(text)
    }
}
