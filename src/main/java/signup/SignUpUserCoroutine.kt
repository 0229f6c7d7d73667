/*
 * Submits the user information step. It first replaces the whole sign-up data with a new
 * SignUpData that holds the given user data and Alsa Plus choice at the AddUserInformation step,
 * and it sets loading. It then sends that data either as a new sign-up or as a resumed one. A
 * failure emits SignUpUserDataError, a success emits UserInformationFinished, and both clear
 * loading.
 */
package signup

import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpData
import app.meep.domain.models.auth.SignUpPhoneToken
import app.meep.domain.models.auth.SignUpResumeData
import app.meep.domain.models.auth.SignUpUserData

internal class SignUpUserCoroutine(
    private val viewModel: SignUpViewModel2,
    private val userData: SignUpUserData,
    private val alsaPlusAccount: Boolean?
) {

    class SetSignUpUserStateAction(
        private val userData: SignUpUserData,
        private val alsaPlusAccount: Boolean?,
    ) : (SignUpState2) -> SignUpState2 {
        /**
         * The previous signUpData is discarded whole, so fields not set here, such as the phone,
         * go back to their SignUpData defaults.
         */
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = true,
            signUpData = SignUpData(
                signUpUserData = userData,
                phoneToken = SignUpPhoneToken(""),
                step = SignUpData.SignUpStep.AddUserInformation,
                alsaPlusAccount = alsaPlusAccount
            ),
        )
    }

    object SetSuccessStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
        )
    }

    object SetFailureStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
        )
    }

    suspend fun execute() {
        viewModel.updateState(SetSignUpUserStateAction(userData,alsaPlusAccount))
        // A sign-up left unfinished is resumed under its session token.
        val sessionToken = viewModel.loginInfo?.signupSessionToken
        // The data is read back after the update, so the request carries the SignUpData just built
        // by SetSignUpUserStateAction.
        val data = viewModel.currentState.signUpData
        // A null or an empty session token both lead to a new sign-up rather than a resumed one.
        val response = if (sessionToken.isNullOrEmpty()) {
            viewModel.authRepository.signUp(data)
        } else {
            viewModel.authRepository.resumeSignUp(data, SignUpResumeData(sessionToken))
        }
        when (response) {
            is Resource.Failure -> {
                viewModel.updateState(SetFailureStateAction)
                viewModel.emitCommand(
                    SignUpState.SignUpUserDataError(response.error)
                )
            }
            is Resource.Success -> {
                viewModel.updateState(SetSuccessStateAction)
                viewModel.emitCommand(
                    SignUpState.UserInformationFinished
                )
            }
            else -> Unit
        }
    }
}
