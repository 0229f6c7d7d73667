package signup

import a0.u0_2
import app.analytics.screens.AnalyticsTracker
import androidx.navigation.NavBackStackEntry
import navextensions.routeArgument
import y2.P_2

internal class SignUpPhoneValidationAction(
    private val backStackEntry: NavBackStackEntry,
    private val destinations: P_2,
    private val resourceProvider: AnalyticsTracker,
    private val formState: u0_2<DialogState>,
) : () -> Unit {

    override fun invoke() {
        // The result is parsed from this entry's route argument each time the action runs, not
        // when the action is constructed.
        val argument = routeArgument(backStackEntry)
        val signUpHandleResult = SignUpHandleResult.fromValue(argument)
        handleSignUpResult(
            resourceProvider,
            formState,
            signUpHandleResult,
            destinations
        )
    }
}
