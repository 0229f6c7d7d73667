/*
 * Registers four sign-up destinations on a navigation graph builder, one composable per
 * SignUpNavigator route: user information, phone request, phone validation and the finished
 * screen. The steps share the objects this class holds: the SignUpViewModel2 held as navigator,
 * the state holder, the nav controller, the AnalyticsTracker held as phoneState and the errorState
 * dialog state. Each step therefore sees the same view model state and can open the same dialog.
 * The finished screen also gets the onFinished and onBack callbacks.
 */
package signup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.user.UserLoginInfo
import forms.PhoneFieldState

class SignUpNavGraph(
    private val showPhoneStep: Boolean,
            private val navigator: SignUpViewModel2,
            private val userLoginInfo: UserLoginInfo?,
            private val stateHolder: State<SignUpState2>,
            private val navController: NavHostController,
            private val phoneState: AnalyticsTracker,
            private val errorState: MutableState<DialogState>,
            private val phoneValidation: PhoneFieldState,
            private val isLoading: MutableState<Boolean>,
            private val onFinished: () -> Unit,
            private val onBack: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        // The user information screen is built with enabled false and gets stateHolder.value read
        // during composition, so it recomposes when the state changes.
        navGraph.composable(route = SignUpNavigator.UserInformation.route) { entry ->
            // "Continue" sends the form through SignUpSubmitHandler; back goes through SubmitSignUpAction.
            ComposableSignUpScreen(
                enabled = false,
                controller = SignUpSubmitHandler(phoneState, navigator),
                formState = stateHolder.value,
                userLoginInfo = userLoginInfo,
                onSubmit = SubmitSignUpAction(entry, navController, phoneState, errorState)
            )()
        }

        // Only the phone request step gets the PhoneFieldState held as phoneValidation. It is
        // invoked with the builder's composable scope and the back stack entry.
        navGraph.composable(route = SignUpNavigator.RequestPhone.route) { entry ->
            SignUpPhoneComposable(
                navigator = phoneValidation,
                viewModel = navigator,
                stateHolder = stateHolder,
                destinations = navController,
                scope = phoneState,
                formState = errorState
            )(this, entry)
        }
        // Only the validation step is handed isLoading. Like the phone step, it receives the
        // AnalyticsTracker held as phoneState, under a different parameter name.
        navGraph.composable(route = SignUpNavigator.PhoneValidation.route) { entry ->
            SignUpPhoneValidationComposable(
                viewModel = navigator,
                stateHolder = stateHolder,
                loadingFlag = isLoading,
                destinations = navController,
                resourceProvider = phoneState,
                formState = errorState
            )(this, entry)
        }
        // The finished screen takes no back stack entry and only forwards onFinished and onBack.
        navGraph.composable(route = SignUpNavigator.SignUpFinished.route) {
            // With a null or empty signup session token the result comes from the current view
            // model state; with any token it is always SUCCESS. Example: token null gives
            // stateHolder.value.createAccountResult.
            val createAccountResult =
                if (userLoginInfo?.signupSessionToken.isNullOrEmpty()) stateHolder.value.createAccountResult else CreateAccountResult.SUCCESS
            SignUpRoute(
                createAccountResult = createAccountResult,
                onFinished = onFinished,
                onBack = onBack
            )
        }
    }
}
