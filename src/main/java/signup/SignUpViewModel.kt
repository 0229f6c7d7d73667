package signup

import base.BaseStateViewModel
import kotlinx.coroutines.launch

/**
 * Sign-in by identity document: starts in LoginState.Idle and exposes errorSource publicly.
 */
class SignUpViewModel(val errorSource: ErrorSource) : BaseStateViewModel<LoginState, LoginResult>(initialState = LoginState.Idle) {

    /**
     * Signs in with the identity document numbered [document] and its [password]. A blank
     * document is refused here, with no request.
     */
    fun login(document: String, password: String) {
        if (document.isBlank()) {
            emitCommand(LoginResult.InvalidDocument(BlankErrorResolver(document)))
            return
        }
        ioCoroutineScope.launch { LoginCoroutine(this@SignUpViewModel, document, password).execute() }
    }
}
