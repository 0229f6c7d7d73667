package signup

import Ad.FinishHandler
import I8.AnalyticsTracker
import a0.MutableState
import a0.State
import app.meep.domain.models.user.UserLoginInfo
import w3.ResourceProvider
import x5.PhoneFieldState
import y2.NavGraphBuilder
import y2.NavHostController
import z2.composable
import zd.CreateAccountResult

/**
 * Registers the four sign-up destinations. Every step gets the same view model, state holder, nav
 * controller and error state, so data entered in one step is still there in the next.
 */
class SignUpNavGraph(
    private val showPhoneStep: Boolean,
            private val navigator: SignUpViewModel,
            private val userLoginInfo: UserLoginInfo?,
            private val stateHolder: State<SignUpState>,
            private val navController: NavHostController,
            private val phoneState: AnalyticsTracker,
            private val errorState: MutableState<DialogState>,
            private val phoneValidation: PhoneFieldState,
            private val isLoading: MutableState<Boolean>,
            private val onFinished: FinishHandler,
            private val onBack: ResourceProvider
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        navGraph.composable(route = SignUpNavigator.UserInformation.route) {
            SignUpNavContent(
                showPhoneStep = showPhoneStep,
                navigator = navigator,
                userLoginInfo = userLoginInfo,
                stateHolder = stateHolder,
                navController = navController,
                phoneState = phoneState,
                errorState = errorState
            )
        }

        navGraph.composable(route = SignUpNavigator.RequestPhone.route) {
            SignUpPhoneComposable(
                phoneValidation = phoneValidation,
                navigator = navigator,
                stateHolder = stateHolder,
                navController = navController,
                phoneState = phoneState,
                errorState = errorState
            )
        }
        navGraph.composable(route = SignUpNavigator.PhoneValidation.route) {
            SignUpPhoneValidationComposable(
                navigator = navigator,
                stateHolder = stateHolder,
                isLoading = isLoading,
                navController = navController,
                phoneState = phoneState,
                errorState = errorState
            )
        }
        navGraph.composable(route = SignUpNavigator.SignUpFinished.route) {
            // A non-empty signup session token in the login info always forces SUCCESS. Without
            // one, the result comes from the sign-up state, read each time this destination
            // composes.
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
