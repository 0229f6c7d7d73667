/*
 * Wraps one call to handleSignUpResult as a no-argument function object, so the tracker, dialog
 * state, optional step and navigator it captures can be passed wherever a () -> Unit callback is
 * expected.
 */
package signup

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import androidx.navigation.NavHostController

class NavigateToStepAction(
    private val eventChannel: AnalyticsTracker,
    private val uiState: MutableState<DialogState>,
    private val step: SignUpNavigator?,
    private val navigator: NavHostController,
) : () -> Unit {

    override fun invoke() {
        handleSignUpResult(
            eventChannel,
            uiState,
            step,
            navigator
        )
    }
}
