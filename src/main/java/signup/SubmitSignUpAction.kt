/*
 * Looks up the current screen by passing the back stack entry's destination route to
 * SignUpNavigator.fromRoute. It then hands that screen, together with the tracker, dialog state
 * and controller, to handleSignUpResult.
 */
package signup

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker

class SubmitSignUpAction(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val analytics: AnalyticsTracker,
    private val dialogState: MutableState<DialogState>,
) : () -> Unit {

    override fun invoke() {
        val screen = SignUpNavigator.fromRoute(backStackEntry.destination.route)
        handleSignUpResult(analytics, dialogState, screen, navController)
    }
}
