package signup

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import navigation.NavigationController

/**
 * A function value that can be passed as a click handler. Each call forwards the same captured
 * arguments to handleSignUpResult.
 */
class NavigateToStepAction(
    private val eventChannel: AnalyticsTracker,
    private val uiState: MutableState<DialogState>,
    private val step: IoProvider,
    private val navigator: NavigationController,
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
