/*
 * Signs the new user in with the user name and password kept in the sign-up state. A failed login
 * sets the account result to SIGN_IN_FAILED and emits SignInFailed with the error. A successful
 * login either sets the result to SUCCESS directly or, for an Alsa Plus account with an identity
 * document, starts a separate coroutine that fetches the Alsa Plus token. Every successful login
 * then emits SignUpFinished.
 */
package signup

import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.launch

internal class SignUpAccountCoroutine(
    private val viewModel: SignUpViewModel2,
) {

    /**
     * Clears loading and sets createAccountResult to SUCCESS, the same result that
     * SetCompletedStateAction gives. It is applied when an Alsa Plus account has no identity
     * document.
     */
    object SetIdleStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
            createAccountResult = CreateAccountResult.SUCCESS,
        )
    }

    object SetCompletedStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
            createAccountResult = CreateAccountResult.SUCCESS,
        )
    }

    object SetAccountErrorStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
            createAccountResult = CreateAccountResult.SIGN_IN_FAILED,
        )
    }

    suspend fun execute() {
        val username = viewModel.currentState.signUpData.signUpUserData.userName
        val password = viewModel.currentState.signUpData.signUpUserData.password
        when (val result = viewModel.authRepository.login(
            username,
            password
        )) {
            is Resource.Failure -> {
                viewModel.updateState(SetAccountErrorStateAction)
                val error = result.error
                viewModel.emitCommand(
                    SignUpState.SignInFailed(error)
                )
            }
            is Resource.Success -> {
                val accessToken: AccessToken = result.data
                if (!viewModel.currentState.signUpData.signUpUserData.alsaPlusAccount) {
                    viewModel.updateState(SetCompletedStateAction)
                } else {
                    val identityDocument = viewModel.currentState.signUpData.signUpUserData.identityDocument
                    if (identityDocument != null) {
                        val password = viewModel.currentState.signUpData.signUpUserData.password
                        // The fetch is launched rather than awaited, so SignUpFinished below is
                        // emitted without waiting for the token. On this branch the code never
                        // clears isLoading.
                        viewModel.ioCoroutineScope.launch(
                            block = FetchAlsaPlusTokenLambda(viewModel, identityDocument, password)
                        )
                    } else {
                        viewModel.updateState(SetIdleStateAction)
                    }
                }
                viewModel.emitCommand(
                    SignUpState.SignUpFinished
                )
            }
            else -> Unit
        }
    }
}
