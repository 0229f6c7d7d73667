/*
 * Turns one SignInResult into UI feedback: Success and Failed each show a snackbar message,
 * Failed's text coming from ErrorMessages, while Created hands onSuccess a LoginState that opens
 * the dialog.
 */
package app.auth.signin

import android.content.Context

import form.FormState
import app.auth.common.SignInResult
import app.errors.ErrorMessages
import app.meep.R
import app.meep.domain.models.zone.UserCountryCode

class HandleSignInEvent(
    private val event: SignInResult,
    private val snackbarHost: FormState,
    private val context: Context,
    private val onSuccess: (LoginState) -> Unit,
) {
    suspend operator fun invoke() {
        when (event) {
            is SignInResult.Success -> snackbarHost.showMessage(context.getString(R.string.sign_in_done))
            is SignInResult.Created -> {
                // Matches the Created branch of HandleSignInEffect: unknown country code and no
                // required fields.
                onSuccess(LoginState(showDialog = true, email = event.email, password = event.password, countryCode = UserCountryCode.COUNTRY_UNKNOWN, requiredFields = emptySet()))
            }
            is SignInResult.Failed -> snackbarHost.showMessage(ErrorMessages.getMessage(event.error, context))
        }
    }
}
