package signup

import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.MutableState
import routes.RouteArguments
import y2.P_2
import y2.i_2

internal class SubmitSignUpAction(
    private val backStackEntry: i_2,
    private val navController: P_2,
    private val analytics: AnalyticsTracker,
    private val dialogState: MutableState<DialogState>,
) : () -> Unit {

    /**
     * The current screen comes from the back stack entry's route, then the result is handled for
     * it.
     */
    override fun invoke() {
        val route = RouteArguments.read(backStackEntry)
        val screen = IoProvider.fromString(route)
        handleSignUpResult(analytics, dialogState, screen, navController)
    }
}
