/*
 * Passes each typed string on to the EmailFieldState held as viewModel.
 */
package signup

import forms.EmailFieldState

class PhoneInputHandler(
    private val viewModel: EmailFieldState
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        viewModel.update(it)
    }
}
