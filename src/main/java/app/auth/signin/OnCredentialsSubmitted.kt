package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CredentialsSubmitClick
import app.ui.DialogController
import kotlinx.coroutines.launch

internal class OnCredentialsSubmitted(
    private val loginState: DialogController,
    private val analytics: AnalyticsTracker,
    private val viewModel: SignInViewModel
) : (String, String) -> Unit {
    override fun invoke(userName: String, password: String) {
        // The dialog is hidden at once, before verification runs on the IO scope.
        loginState.setVisible(false)
        analytics.trackAction(CredentialsSubmitClick)
        viewModel.ioCoroutineScope.launch {
            // Passes false, unlike the saved-credential path, which passes true.
            sendVerifyEmail(viewModel, userName, password, false)
        }
    }
}
