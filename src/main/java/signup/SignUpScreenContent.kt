package signup

import actions.FinishCallback
import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.meep.domain.models.user.UserLoginInfo
import navigation.SkipCallback
import phone.PhoneFieldState
import ui.FormState
import y2.P_2
import z2.I_2

/**
 * Composable body that hosts the sign-up navigation graph, passing every captured state holder and
 * callback to SignUpNavGraph.
 */
internal class SignUpScreenContent(
    private val viewModel: SignUpViewModel2,
    private val navController: P_2,
    private val isRegistering: Boolean,
    private val showPhoneStep: Boolean,
    private val loginInfo: UserLoginInfo,
    private val phoneState: MutableState<String>,
    private val analytics: AnalyticsTracker,
    private val dialogState: MutableState<DialogState>,
    private val phoneField: PhoneFieldState,
    private val isLoading: MutableState<Boolean>,
    private val onFinished: FinishCallback,
    private val onSkip: SkipCallback,
) : (FormState, Composer, Int) -> Unit {

    @OptIn(InternalComposeApi::class)
    override fun invoke(
        formState: FormState,
        composer: Composer,
        changed: Int,
    ) {
        // When the composer may skip and the flags report no changed input, the whole body is
        // skipped.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every branch below must close this group, so both paths end it before returning.
            composer.startReplaceableGroup(-1646772153)
            // Nothing is shown once the hosting lifecycle has been destroyed
            if (composer.consume(s2.c_2.a_5).lifecycle.currentState == Lifecycle.State.DESTROYED) {
                composer.endReplaceableGroup()
            } else {
                // Registering starts at the phone request step; otherwise the flow opens directly
                // on user information.
                val startDestination = (if (isRegistering) IoProvider.RequestPhone else IoProvider.UserInformation).route
                I_2.a(
                    navController,
                    startDestination,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    SignUpNavGraph(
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
                    composer,
                    0x8,
                    0x1FC
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
