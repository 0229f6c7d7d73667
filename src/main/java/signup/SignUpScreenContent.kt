/*
 * Builds the sign-up navigation host, but only while the hosting lifecycle is not destroyed. The
 * start route depends on isRegistering, and every other captured value is handed to
 * SignUpNavGraph, which builds the host's destinations. The dialog state and the loading flag are
 * MutableState, so the graph and whoever created this object share them and can change them.
 */
package signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.user.UserLoginInfo
import form.FormState
import forms.PhoneFieldState

internal class SignUpScreenContent(
    private val viewModel: SignUpViewModel2,
    private val navController: NavHostController,
    private val isRegistering: Boolean,
    private val showPhoneStep: Boolean,
    private val loginInfo: UserLoginInfo?,
    private val phoneState: State<SignUpState2>,
    private val analytics: AnalyticsTracker,
    private val dialogState: MutableState<DialogState>,
    private val phoneField: PhoneFieldState,
    private val isLoading: MutableState<Boolean>,
    private val onFinished: () -> Unit,
    private val onSkip: () -> Unit,
) {

    @Composable
    operator fun invoke(formState: FormState) {
        // Nothing is shown once the hosting lifecycle has been destroyed
        if (LocalLifecycleOwner.current.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // Registering starts at the phone request step and otherwise the flow opens at user
            // information, e.g. isRegistering false gives SignUpNavigator.UserInformation.route.
            val startDestination = (if (isRegistering) SignUpNavigator.RequestPhone else SignUpNavigator.UserInformation).route
            // showPhoneStep goes to the graph and plays no part in choosing the start route.
            NavHost(
                navController,
                startDestination,
                builder = SignUpNavGraph(
                    showPhoneStep,
                    viewModel,
                    loginInfo,
                    phoneState,
                    navController,
                    analytics,
                    dialogState,
                    phoneField,
                    isLoading,
                    onFinished,
                    onSkip
                ),
            )
        }
    }
}
