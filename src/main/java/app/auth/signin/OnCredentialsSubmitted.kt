/*
 * Invoked with the entered user name and password, it clears focus, records
 * CredentialsSubmitClick, then starts the view model's sign-in on its IO scope without waiting for
 * it.
 */
package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CredentialsSubmitClick
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.launch

internal class OnCredentialsSubmitted(
    private val focusManager: FocusManager,
    private val analytics: AnalyticsTracker,
    private val viewModel: SignInViewModel
) : (String, String) -> Unit {
    override fun invoke(userName: String, password: String) {
        // The keyboard is hidden at once, before sign-in runs on the IO scope.
        focusManager.clearFocus()
        analytics.trackAction(CredentialsSubmitClick)
        viewModel.ioCoroutineScope.launch {
            // false is passed for typed credentials, whereas SaveCredentials passes true for ones
            // read from the credential manager.
            viewModel.signIn(userName, password, false)
        }
    }
}
