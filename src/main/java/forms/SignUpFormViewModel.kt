package forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.meep.R

/** The repeated password: valid when [password] is and this one is the same. */
class SignUpFormViewModel(private val password: PasswordFieldState) : PasswordFieldState("") {
    override val isValid: Boolean get() = password.isValid && text == password.text

    @Composable
    override fun errorMessage(): String? =
        if (text.isEmpty() || text == password.text) null else stringResource(R.string.password_error_mismatch)
}
