package signup

import a0.u0_2
import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import phoneinput.PhoneFieldState
import w.d_2
import y2.P_2

internal class SignUpPhoneComposable(
    private val navigator: PhoneFieldState,
    private val viewModel: SignUpViewModel2,
    private val stateHolder: u0_2<SignUpState2>,
    private val destinations: P_2,
    private val scope: AnalyticsTracker,
    private val formState: u0_2<DialogState>,
) {

    @Composable
    operator fun invoke(
        animatedScope: d_2,
        entry: NavBackStackEntry,
    ) {
        // Only the loading flag is read from the sign-up state; the phone field state is passed
        // straight through to the screen.
        val isLoading = stateHolder.value.isLoading
        // A new start action is built on every call and is bound to this back-stack entry.
        val startAction = SignUpStartAction(entry, destinations, scope, formState)
        PhoneScreenContent(
            navigator,
            isLoading,
            startAction,
            viewModel::onFinishSignUpPhone,
        )
    }
}
