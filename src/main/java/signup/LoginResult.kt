package signup

import app.meep.domain.models.user.UserLoginInfo

/**
 * The outcome of a login attempt, sent as a command. LoginState is emitted as state.
 */
sealed interface LoginResult {
    data class Success(val userInfo: UserLoginInfo) : LoginResult
    data class Error(val error: app.meep.domain.common.state.Error) : LoginResult

    /** The document was refused before any request; [message] is the string resource saying why. */
    data class InvalidDocument(val message: Int) : LoginResult
}
