/*
 * This click handler is bound to one navigation entry. It maps the entry's destination route to a
 * sign-up navigation result through SignUpNavigator.fromRoute, then passes that result to
 * handleSignUpResult along with the tracker, the dialog state and the nav controller.
 */
package signup

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker

internal class SignUpPhoneValidationAction(
    private val backStackEntry: NavBackStackEntry,
    private val destinations: NavHostController,
    private val resourceProvider: AnalyticsTracker,
    private val formState: MutableState<DialogState>,
) : () -> Unit {

    override fun invoke() {
        val signUpHandleResult = SignUpNavigator.fromRoute(backStackEntry.destination.route)
        handleSignUpResult(
            resourceProvider,
            formState,
            signUpHandleResult,
            destinations
        )
    }
}
