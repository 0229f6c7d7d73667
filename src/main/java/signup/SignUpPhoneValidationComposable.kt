/*
 * Renders the SMS code step. PhoneSection receives the current sign-up state, an enabled flag that
 * is false while loading, the code error flag and three callbacks. Entering a code runs
 * OnPhoneValidationFinished, which verifies it on the IO scope. Resending runs ResendCodeAction
 * with the phone already in the state. The click action routes through the navigation result for
 * this entry.
 */
package signup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker

internal class SignUpPhoneValidationComposable(
    private val viewModel: SignUpViewModel2,
    private val stateHolder: State<SignUpState2>,
    private val loadingFlag: MutableState<Boolean>,
    private val destinations: NavHostController,
    private val resourceProvider: AnalyticsTracker,
    private val formState: MutableState<DialogState>,
) {

    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val state = stateHolder.value
        // Whether the backend refused the last code comes from a separate flag, not from the
        // sign-up state read above.
        val isCodeError = loadingFlag.value
        // The callback objects are built anew on every recomposition. None of them holds any state
        // beyond its constructor arguments.
        val clickAction = SignUpPhoneValidationAction(
            entry,
            destinations,
            resourceProvider,
            formState
        )
        val onFinishAction = OnPhoneValidationFinished(viewModel)
        val resendCodeAction = ResendCodeAction(viewModel)
        PhoneSection(
            state = state,
            enabled = !state.isLoading,
            isCodeError = isCodeError,
            action = clickAction,
            onFinished = onFinishAction,
            onResend = resendCodeAction,
        )
    }
}
