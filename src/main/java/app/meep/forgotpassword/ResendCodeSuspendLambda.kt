/*
 * Requests a new verification code using the email and notificationChannel already held in
 * forgotPasswordData, after clearing earlier errors. A successful result leaves state unchanged; a
 * failure stores its errors, clears the loading flag and emits an Errors command.
 */
package app.meep.forgotpassword

import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpError

@Suppress("ComplexMethod")
public suspend fun ForgotPasswordViewModel.resendCode() {
    updateState { it.copy(errors = emptyList()) }
    val email = getCurrentState().forgotPasswordData.email
    val channelType = getCurrentState().forgotPasswordData.notificationChannel
    when (val sendCodeResource = authRepository.sendVerificationCode(email, channelType)) {
        is Resource.Success -> {
            // The returned value is not used on resend
            sendCodeResource.data
        }
        is Resource.Failure -> {
            // State is updated before the command is emitted, so observers see the errors in state
            // too.
            updateState { it.copy(isLoading = false, errors = sendCodeResource.error) }
            emitCommand(ForgotPasswordCommand.Errors(sendCodeResource.error))
        }
        else -> {
            // Loading: nothing to do
        }
    }
}
