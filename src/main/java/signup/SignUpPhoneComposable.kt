/*
 * Renders the phone step for one navigation entry. PhoneScreenContent gets the phone field state,
 * the negated loading flag, a SignUpPhoneValidationAction built for this entry, and the view
 * model's onFinishSignUpPhone, which submits the phone on the IO scope.
 */
package signup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker
import forms.PhoneFieldState

internal class SignUpPhoneComposable(
    private val navigator: PhoneFieldState,
    private val viewModel: SignUpViewModel2,
    private val stateHolder: State<SignUpState2>,
    private val destinations: NavHostController,
    private val scope: AnalyticsTracker,
    private val formState: MutableState<DialogState>,
) {

    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Reading stateHolder.value inside the composable subscribes to it, so a change of
        // isLoading recomposes the screen.
        val isLoading = stateHolder.value.isLoading
        val startAction = SignUpPhoneValidationAction(entry, destinations, scope, formState)
        PhoneScreenContent(
            navigator,
            !isLoading,
            startAction,
            viewModel::onFinishSignUpPhone,
        )
    }
}
