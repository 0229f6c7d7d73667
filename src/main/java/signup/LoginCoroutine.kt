/*
 * Runs one login request through the view model's repository and reports how it ended. The state
 * goes to Loading, and a finished request sets it back to Idle before a LoginResult command
 * carries the user info or the error.
 */
package signup

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.alsaPlus.OperationType

class LoginCoroutine(
    private val viewModel: SignUpViewModel,
    private val phoneNumber: String,
    private val password: String
) {
    suspend fun execute() {
        viewModel.emitState(LoginState.Loading)
        // A Loading result emits nothing, so the state stays Loading.
        when (val result =
            viewModel.errorSource.repository.login(
                phoneNumber,
                password,
                OperationType.Login
            )) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                val (userInfo) = result
                viewModel.emitState(LoginState.Idle)
                // The password typed here is copied into the returned user info, so the success
                // result carries it.
                viewModel.emitCommand(
                    LoginResult.Success(
                        userInfo.copy(password = password)
                    )
                )
            }

            is Resource.Failure -> {
                val error = result.error
                viewModel.emitState(LoginState.Idle)
                viewModel.emitCommand(LoginResult.Error(error))
            }
        }
    }
}
