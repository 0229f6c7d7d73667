/*
 * Sets the state to Submitting, awaits the repository sign-up call, then either emits a Success
 * command or sorts the failure's errors into a state. It writes the view model's _state and
 * _command directly, so it must be given the view model whose flows the screen observes.
 */
package app.auth.signup

import androidx.lifecycle.viewModelScope
import app.auth.common.SignUpErrors
import app.auth.signup.SignUpViewModel.SignUpCommand
import app.meep.domain.common.state.Resource
import kotlinx.coroutines.launch

/**
 * Submits the sign-up form through the view model and handles the result.
 */
internal class SubmitSignUp(
    private val viewModel: SignUpViewModel,
    private val email: String,
    private val password: String,
    private val confirmPassword: String
) {
    suspend operator fun invoke() {
        // Set before the suspending call, so Submitting holds for the whole call; a Loading result
        // leaves it there.
        viewModel._state.value = SignUpResult.Submitting
        when (val result = viewModel.authUseCases.authRepository.signUp(email, password, confirmPassword)) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                // Emission is launched in viewModelScope, so invoke returns without waiting for a
                // collector to take it.
                viewModel.viewModelScope.launch { viewModel._command.emit(SignUpCommand.Success) }
            }
            is Resource.Failure -> {
                val errors = result.error
                viewModel.viewModelScope.launch {
                    val emailError = SignUpErrors.findError(errors, app.meep.domain.models.auth.SignUpFormField.EMAIL)
                    val repeatPasswordError = SignUpErrors.findError(errors, app.meep.domain.models.auth.SignUpFormField.REPEATPASSWORD)
                    // An email error wins over a repeat-password error, e.g. both present gives
                    // FieldError with the email message.
                    when {
                        emailError != null -> viewModel._state.value = SignUpResult.FieldError(emailError.message)
                        repeatPasswordError != null -> viewModel._state.value = SignUpResult.RepeatError(repeatPasswordError.message)
                        else -> {
                            // With neither field error, the failure leads on to account creation:
                            // Loading is set, then CreateAccount is emitted.
                            viewModel._state.value = SignUpResult.Loading
                            viewModel._command.emit(SignUpCommand.CreateAccount)
                        }
                    }
                }
            }
        }
    }
}
