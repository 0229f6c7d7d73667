/*
 * Drives the password-reset form: ForgotPasswordScreen owns the entered code and wraps each
 * outgoing callback with an analytics event, while ForgotPasswordContent lays out the code field,
 * two password fields, a resend countdown and a submit button. Code typed by the user or delivered
 * by SmsCodeReceiver flows up through onCodeChange into the screen's state and back down as
 * codeState on the next recomposition. Loading and server errors come only from the
 * ForgotPasswordState argument. A reset is sent only once the code reports itself complete and the
 * repeat-password form is valid.
 */
package app.meep.forgotpassword

import analytics.AnalyticsScreen
import app.analytics.screens.AnalyticsTracker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.meep.domain.models.auth.SignUpFormField
import buttons.CommonButton
import buttons.TimerButton
import components.CodeField
import components.SmsCodeReceiver
import errors.getFieldError
import app.search.CodeState
import forms.PasswordField
import forms.PasswordFieldState
import forms.SignUpFormViewModel
import forms.autofill
import modifiers.screenPadding
import spacing.VerticalSpacer
import timer.CountdownTimer
import tracking.rememberAnalyticsTracker
import text.BodyText
import text.HeadlineText

@Composable
fun ForgotPasswordScreen(
    state: ForgotPasswordState,
    onBack: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onResendCode: () -> Unit,
) {
    // Remembered for this screen; every wrapped callback below logs its event here before
    // forwarding to the caller.
    val analyticsTracker = rememberAnalyticsTracker(AnalyticsScreen.FORGOT_PASSWORD)
    val focusManager = LocalFocusManager.current
    // Held here rather than in Content so that the SMS receiver and manual edits write the same
    // value; Content only reads it and reports changes upward.
    val codeStateinternalState = remember { mutableStateOf(CodeState(6)) }
    BackHandler(onBack = onBack)
    // Fills the code field when the verification code arrives
    SmsCodeReceiver { code ->
        analyticsTracker.trackCodeReceived()
        // copy keeps the other CodeState fields and replaces only the code.
        codeStateinternalState.value = codeStateinternalState.value.copy(code = code)
    }
    // The submit wrapper drops focus from the fields before forwarding, and resend logs
    // trackResendCode first, so the caller's callbacks always run after tracking.
    ForgotPasswordContent(
        analyticsTracker = analyticsTracker,
        state = state,
        codeState = codeStateinternalState.value,
        onCodeChange = { codeStateinternalState.value = it },
        onSubmit = { code, password ->
            analyticsTracker.trackChangePassword()
            focusManager.clearFocus()
            onSubmit(code, password)
        },
        onResendCode = {
            analyticsTracker.trackResendCode()
            onResendCode()
        },
    )
}

@Composable
fun ForgotPasswordContent(
    analyticsTracker: AnalyticsTracker,
    state: ForgotPasswordState,
    codeState: CodeState,
    onCodeChange: (CodeState) -> Unit,
    onSubmit: (String, String) -> Unit,
    onResendCode: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so the countdown survives recomposition; TimerButton drives it, and its
    // isFinished and remainingSeconds pick the text above the button.
    val resendTimer = remember { CountdownTimer(15, 0L, false) }
    val passwordFieldState = remember { PasswordFieldState("") }
    // The repeat field's state is built from passwordFieldState, and its isValid alone gates both
    // the keyboard Done action and the submit button.
    val signUpFormViewModel = remember { SignUpFormViewModel(passwordFieldState) }
    // Shared visibility of both password fields
    val isResendVisible = remember { mutableStateOf(false) }

    // Vertical scroll lets the form grow taller than the screen without clipping the lower fields.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .screenPadding()
            .padding(top = 40.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp)
    ) {
        HeadlineText(stringResource(2131952231))
        VerticalSpacer(8.dp)
        // The phone's last digits from state are passed as the format argument of the message.
        BodyText(stringResource(2131952229, state.forgotPasswordData.phoneLastNumbers))
        VerticalSpacer(16.dp)

        // Code input
        val codeError = if (state.errors.getFieldError(SignUpFormField.PHONECODE) != null) {
            // Any PHONECODE error in state shows this fixed text; the error's own message is not
            // displayed.
            stringResource(2131952054)
        } else {
            null
        }
        // Edits copy only the code into codeState and pass it up; the next action moves focus down
        // to the new-password field.
        CodeField(
            codeState,
            { code -> onCodeChange(codeState.copy(code = code)) },
            { focusManager.moveFocus(FocusDirection.Down) },
            Modifier.align(Alignment.CenterHorizontally),
            errorMessage = codeError,
            onDone = { focusManager.clearFocus() },
        )

        VerticalSpacer(16.dp)
        BodyText(stringResource(2131952230))
        VerticalSpacer(16.dp)

        // New password
        PasswordField(
            passwordFieldState,
            Modifier.fillMaxWidth().autofill(AutofillType.NewPassword) { passwordFieldState.text = it },
            isLoading = state.isLoading,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            errorMessage = passwordFieldState.errorMessage(),
            isPasswordVisible = isResendVisible,
            onFocus = { analyticsTracker.trackNewPasswordInput() },
            onTogglePasswordVisibility = { analyticsTracker.trackNewPasswordVisibility() },
        )

        // The repeat field shows its own validation message first and falls back to the server
        // PASSWORD error from state only when that message is null.
        VerticalSpacer(16.dp)

        // Repeated password
        PasswordField(
            signUpFormViewModel,
            Modifier.fillMaxWidth().autofill(AutofillType.NewPassword) { signUpFormViewModel.text = it },
            isLoading = state.isLoading,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                if (codeState.isComplete() && signUpFormViewModel.isValid) {
                    // Keyboard Done submits only when the code is complete and the repeat form is
                    // valid; otherwise it does nothing.
                    onSubmit(codeState.code, signUpFormViewModel.text)
                }
            }),
            errorMessage = signUpFormViewModel.errorMessage()
                ?: state.errors.getFieldError(SignUpFormField.PASSWORD)?.message,
            isPasswordVisible = isResendVisible,
            onFocus = { analyticsTracker.trackRepeatPasswordInput() },
            onTogglePasswordVisibility = { analyticsTracker.trackRepeatPasswordVisibility() },
        )

        VerticalSpacer(40.dp)

        // Resend code timer and text
        val timerText = if (resendTimer.isFinished.value) {
            stringResource(2131952225)
        } else {
            // Before the countdown ends, the remaining seconds go in as text, so an intValue of 9
            // is passed as "9".
            stringResource(2131952227, resendTimer.remainingSeconds.intValue.toString())
        }
        HeadlineText(timerText, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)

        VerticalSpacer(16.dp)

        TimerButton(
            Modifier.fillMaxWidth(),
            stringResource(2131952224),
            {
                // The entered code is reset to an empty CodeState before the new request, so
                // previously typed digits are not submitted with the fresh code.
                onCodeChange(CodeState(6))
                onResendCode()
            },
            resendTimer,
            state.isLoading,
        )

        VerticalSpacer(40.dp)

        // Submit button
        CommonButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(2131952228),
            onClick = {
                if (signUpFormViewModel.isValid) {
                    // Enabled only for a complete code and a valid form; the click re-checks
                    // isValid before sending the code and the new-password text.
                    onSubmit(codeState.code, passwordFieldState.text)
                }
            },
            isLoading = state.isLoading,
            enabled = codeState.isComplete() && signUpFormViewModel.isValid,
        )
    }
}
