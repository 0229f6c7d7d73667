/*
 * Shows the phone verification step and wraps its callbacks so each user action is recorded in
 * analytics before anything else happens. Submitting a code and resending both track an event,
 * clear focus and then forward to the given action. Editing only tracks an event. The loading flag
 * in the state both marks a call in progress and disables the call button.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.PhoneCodeResent
import analytics.PhoneCodeSubmitted
import analytics.PhoneEditClicked
import androidx.activity.compose.BackHandler
import app.analytics.screens.PhoneValidation
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import tracking.rememberAnalyticsTracker
import verification.PhoneVerification

@Composable
internal fun PhoneSection(
    state: SignUpState2,
    enabled: Boolean,
    isCodeError: Boolean,
    action: SignUpPhoneValidationAction,
    onFinished: OnPhoneValidationFinished,
    onResend: ResendCodeAction,
) {
    // Tracker tied to the PhoneValidation screen; all three callback wrappers share it.
    val analytics = rememberAnalyticsTracker(PhoneValidation)
    val dialogController = LocalFocusManager.current
    // System back runs the given action instead of leaving the screen by default.
    BackHandler(onBack = action)
    PhoneVerification(
        phoneTelemetry = state.signUpData.phone,
        onCodeChanged = PhoneVerificationCodeCondition(
            eventHandler = analytics,
            dialogController = dialogController,
            onFinished = onFinished
        ),
        onResend = PhoneVerificationResendCondition(
            eventHandler = analytics,
            dialogController = dialogController,
            onResend = onResend
        ),
        onEdit = PhoneEditClickHandler(analytics),
        callInProgress = state.isLoading,
        enableCallButton = !state.isLoading,
        enabled = enabled,
        isCodeError = isCodeError,
    )
}

/**
 * Handles a code the user entered: tracks the submission, hides the keyboard by dropping focus,
 * then hands the code on.
 */
internal class PhoneVerificationCodeCondition(
    private val eventHandler: AnalyticsTracker,
    private val dialogController: FocusManager,
    private val onFinished: OnPhoneValidationFinished,
) : (String) -> Unit {
    override fun invoke(code: String) {
        eventHandler.track(PhoneCodeSubmitted)
        // Passing false does not force the clear, so a focused element that refuses to give up
        // focus may keep it.
        dialogController.clearFocus(false)
        onFinished.invoke(code)
    }
}

/**
 * Same order as code submission: track, clear focus, then request a new code.
 */
internal class PhoneVerificationResendCondition(
    private val eventHandler: AnalyticsTracker,
    private val dialogController: FocusManager,
    private val onResend: ResendCodeAction,
) : () -> Unit {
    override fun invoke() {
        eventHandler.track(PhoneCodeResent)
        dialogController.clearFocus(false)
        onResend.invoke()
    }
}

/**
 * Only records the edit tap; it has no other effect.
 */
internal class PhoneEditClickHandler(private val eventHandler: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        eventHandler.track(PhoneEditClicked)
    }
}
