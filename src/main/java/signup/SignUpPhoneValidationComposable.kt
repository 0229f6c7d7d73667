package signup

import a0.u0_2
import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import w.d_2
import y2.P_2

internal class SignUpPhoneValidationComposable(
    private val viewModel: SignUpViewModel2,
    private val stateHolder: u0_2<SignUpState2>,
    private val loadingFlag: u0_2<Boolean>,
    private val destinations: P_2,
    private val resourceProvider: AnalyticsTracker,
    private val formState: u0_2<DialogState>,
) {

    @Composable
    operator fun invoke(
        animatedScope: d_2,
        entry: NavBackStackEntry,
    ) {
        val state = stateHolder.value
        // Loading comes from a separate flag, not from the sign-up state read above.
        val isLoading = loadingFlag.value
        val clickAction = SignUpPhoneValidationAction(
            entry,
            destinations,
            resourceProvider,
            formState
        )
        // These actions are rebuilt on every call, and each one forwards to the same view model.
        val onFinishAction = OnPhoneValidationFinished(viewModel)
        val resendCodeAction = ResendCodeAction(viewModel)
        PhoneSection(
            state = state,
            isLoading = isLoading,
            clickAction = clickAction,
            onFinishPhoneValidation = onFinishAction,
            onResendCode = resendCodeAction,
        )
    }
}
