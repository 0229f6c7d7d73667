package app.auth.signup

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpData
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpPhoneToken
import app.meep.domain.models.auth.SignUpUserData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The account calls the e-mail and password sign-up form goes through. */
class AuthUseCases(val authRepository: AuthRepository)

/** What the e-mail and password sign-up form shows. */
sealed class SignUpResult {
    data object Idle : SignUpResult()
    data object Submitting : SignUpResult()
    data object Loading : SignUpResult()
    data class FieldError(val message: String) : SignUpResult()
    data class RepeatError(val message: String) : SignUpResult()
}

/** The e-mail and password sign-up form's state and commands; [SubmitSignUp] submits it. */
class SignUpViewModel(val authUseCases: AuthUseCases) : ViewModel() {
    val _state = MutableStateFlow<SignUpResult>(SignUpResult.Idle)
    val _command = MutableSharedFlow<SignUpCommand>()

    sealed class SignUpCommand {
        data object Success : SignUpCommand()
        data object CreateAccount : SignUpCommand()
    }
}

/** Signs up with only the e-mail as user name and the password typed twice. */
suspend fun AuthRepository.signUp(email: String, password: String, confirmPassword: String): Resource<List<SignUpError>, SignUpPhoneToken> =
    signUp(SignUpData(SignUpUserData(userName = email, password = password, repeatPassword = confirmPassword)))
