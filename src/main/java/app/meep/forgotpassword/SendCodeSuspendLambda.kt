/*
 * Starts the reset for a phone number: it sets loading, calls resetPassword, then asks for a
 * verification code over the chosen channel. Success of both stores a new ForgotPasswordData built
 * from the phone, both results' data and the channel, which resendCode later reads, and emits
 * CodeSent. Any failure clears loading, stores that call's errors and emits an Errors command.
 */
package app.meep.forgotpassword

import app.meep.domain.common.state.Resource
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.ForgotPasswordData
import app.meep.domain.models.auth.SignUpError

@Suppress("ComplexMethod")
public suspend fun ForgotPasswordViewModel.sendCode(phone: String, channelType: Phone.NotificationsChannelType) {
    updateState { it.copy(isLoading = true, errors = emptyList()) }
    val routeResource = passwordApi.resetPassword(phone)
    // Both calls run in sequence before either result is checked, so a code is requested even when
    // resetPassword has failed.
    val sendCodeResource = authRepository.sendVerificationCode(phone, channelType)

    when {
        routeResource is Resource.Success -> {
            when (sendCodeResource) {
                is Resource.Success -> {
                    // Only the path where both calls succeed replaces forgotPasswordData.
                    emitCommand(ForgotPasswordCommand.CodeSent)
                    updateState {
                        it.copy(
                            isLoading = false,
                            forgotPasswordData =
                            ForgotPasswordData(
                                phone,
                                routeResource.data,
                                sendCodeResource.data,
                                channelType,
                            ),
                        )
                    }
                }
                is Resource.Failure -> {
                    updateState {
                        it.copy(
                            isLoading = false,
                            errors = sendCodeResource.error
                        )
                    }
                    emitCommand(ForgotPasswordCommand.Errors(sendCodeResource.error))
                }
                else -> {
                    // Loading: nothing to do
                }
            }
        }
        // A resetPassword failure takes precedence: its errors are stored and any failure from the
        // code request is discarded.
        routeResource is Resource.Failure -> {
            updateState {
                it.copy(
                    isLoading = false,
                    errors = routeResource.error
                )
            }
            emitCommand(ForgotPasswordCommand.Errors(routeResource.error))
        }
        else -> {
            // Loading: nothing to do
        }
    }
}
