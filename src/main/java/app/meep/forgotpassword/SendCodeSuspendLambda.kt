package app.meep.forgotpassword

import app.meep.domain.common.state.Resource
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.ForgotPasswordData
import app.meep.domain.models.auth.SignUpError

/**
 * Sends the route request and then the channel request, one after the other. Both are always
 * issued.
 */
@Suppress("ComplexMethod")
public suspend fun ForgotPasswordViewModel.sendCode(phone: String, channelType: Phone.NotificationsChannelType) {
    // Shows loading and drops earlier errors before any request starts.
    updateState { it.copy(isLoading = true, errors = emptyList()) }
    val routeResource = auth.repository.sendCode(phone)
    // Runs even when the route request failed; its result is then ignored.
    val sendCodeResource = channelAuth.repository.sendCodeChannel(phone, channelType)

    when {
        // A route failure takes priority. Channel errors are reported only when the route request
        // succeeded.
        routeResource is Resource.Success -> {
            when (sendCodeResource) {
                is Resource.Success -> {
                    // The command is emitted before the returned data is stored in state.
                    emitCommand(ForgotPasswordCommand.CodeSent)
                    updateState {
                        it.copy(
                            isLoading = false,
                            forgotPasswordData =
                            ForgotPasswordData(
                                phone,
                                routeResource.data as String,
                                sendCodeResource.data as String,
                                channelType,
                            ),
                        )
                    }
                }
                is Resource.Failure -> {
                    updateState {
                        it.copy(
                            isLoading = false,
                            errors = sendCodeResource.error as List<SignUpError>
                        )
                    }
                    emitCommand(ForgotPasswordCommand.Errors(sendCodeResource.error as List<SignUpError>))
                }
                else -> {
                    // Loading: nothing to do
                }
            }
        }
        routeResource is Resource.Failure -> {
            updateState {
                it.copy(
                    isLoading = false,
                    errors = routeResource.error as List<SignUpError>
                )
            }
            emitCommand(ForgotPasswordCommand.Errors(routeResource.error as List<SignUpError>))
        }
        else -> {
            // Loading: nothing to do
        }
    }
}
