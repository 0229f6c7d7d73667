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

    /**
     * The outcome is recorded only as the user information state. No command is emitted for either
     * result.
     */
    suspend fun execute() {
        // Argument order is phone, operation, password, user name, which differs from this class's
        // constructor order.
        val resource = viewModel.alsaPlusRepository.repository.requestOperation(
            phoneNumber,
            OperationType.Register,
            password,
            userName
        )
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
