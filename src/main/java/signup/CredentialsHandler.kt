package signup

import androidx.compose.ui.focus.FocusManager

/** Submits a document number and password: closes the keyboard, then signs in through [viewModel]. */
class CredentialsHandler(
    private val focusManager: FocusManager,
    private val viewModel: SignUpViewModel
) : (String, String) -> Unit {
    override fun invoke(document: String, password: String) {
        focusManager.clearFocus()
        viewModel.login(document, password)
    }
}
