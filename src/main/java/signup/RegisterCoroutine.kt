/*
 * Sends a register request for the given user name and password to the auth repository and writes
 * its outcome into the sign-up state through two fixed reducers.
 */
package signup

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.alsaPlus.OperationType
import userinfo.UserInformationState

internal class RegisterCoroutine(
    private val viewModel: SignUpViewModel2,
    private val userName: String,
    private val phoneNumber: String,
    private val password: String
) {

    /**
     * This reducer is stateless, so one shared object serves every call.
     */
    object RegisterSuccessStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
            userInformationState = UserInformationState.SUCCESS,
        )
    }

    object RegisterErrorStateAction : (SignUpState2) -> SignUpState2 {
        override fun invoke(state: SignUpState2) = state.copy(
            isLoading = false,
            userInformationState = UserInformationState.ERROR,
        )
    }

    suspend fun execute() {
        // The account is named by its user name; the request takes no phone number.
        val resource = viewModel.authRepository.requestOperation(
            userName,
            password,
            OperationType.Register
        )
        // Failure and Success both clear isLoading and set userInformationState to ERROR or
        // SUCCESS. Any other Resource case leaves the state as it was, including a pending
        // isLoading.
        when (resource) {
            is Resource.Failure -> {
                val error = resource.error
                viewModel.updateState(RegisterErrorStateAction)
            }
            is Resource.Success -> {
                viewModel.updateState(RegisterSuccessStateAction)
            }
            else -> Unit
        }
    }
}
