/*
 * Runs the phone step of sign-up as a suspend function the view model launches. It marks loading
 * and submits the stored user name and password together with the phone. On success it records the
 * phone, the returned token and the ValidatePhone step, then emits PhoneRequestFinished. On
 * failure it clears loading and emits the error.
 */
package signup

import app.meep.domain.common.state.Resource
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.SignUpData
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the phone step for the account being signed up: the backend sends the SMS code to
 * [phone] and answers the token the code validates.
 */
internal class SubmitPhoneLambda(
    private val viewModel: SignUpViewModel2,
    private val phone: Phone,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set before the call, and both the success and failure branches clear it.
        viewModel.updateState { it.copy(isLoading = true) }
        val user = viewModel.currentState.signUpData.signUpUserData
        when (val result = viewModel.authRepository.submit(user.userName, user.password, phone.countryCode, phone.phoneNumber)) {
            is Resource.Success -> {
                viewModel.updateState {
                    it.copy(
                        isLoading = false,
                        signUpData = it.signUpData.copy(phone = phone, phoneToken = result.data, step = SignUpData.SignUpStep.ValidatePhone),
                    )
                }
                // The command is emitted after the state update, so anything reacting to it
                // already sees the phone, the token and the ValidatePhone step.
                viewModel.emitCommand(SignUpState.PhoneRequestFinished)
            }
            is Resource.Failure -> {
                viewModel.updateState { it.copy(isLoading = false) }
                viewModel.emitCommand(SignUpState.SignUpPhoneError(result.error))
            }
            is Resource.Loading -> Unit
        }
    }
}
