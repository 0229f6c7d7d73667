/*
 * Verifies the SMS code against the phone token held in the sign-up state. On success it launches
 * the account sign-in. On failure it clears loading and emits SignUpPhoneValidationError.
 */
package signup

import app.meep.domain.common.state.Resource
import kotlinx.coroutines.launch

internal class SignUpPhoneCoroutine(
    private val viewModel: SignUpViewModel2,
    private val code: String,
) {

    object SetLoadingStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(isLoading = true)
    }

    object SetErrorStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(isLoading = false)
    }

    suspend fun execute() {
        // Without a phone token the method returns at once and does not even set the loading flag.
        val signUpPhoneToken =
            viewModel.currentState.signUpData.phoneToken ?: return

        viewModel.updateState(SetLoadingStateAction)
        when (
            val response = viewModel.authRepository.verifyPhone(
                signUpPhoneToken,
                code
            )
        ) {
            is Resource.Failure -> {
                viewModel.updateState(SetErrorStateAction)
                viewModel.emitCommand(
                    SignUpState.SignUpPhoneValidationError(response.error)
                )
            }
            is Resource.Success -> {
                // Loading stays true here, and clearing it is left to the sign-in in
                // SignUpAccountCoroutine.
                viewModel.ioCoroutineScope.launch {
                    SignUpAccountCoroutine(viewModel).execute()
                }
            }
            else -> Unit
        }
    }
}
