package app.auth.common

import app.meep.domain.common.state.Error

/**
 * How a sign-in attempt ended.
 */
sealed interface SignInResult {
    data object Success : SignInResult

    /** The account exists but its sign-up is not finished; it resumes with these credentials. */
    data class Created(val email: String, val password: String) : SignInResult

    data class Failed(val error: Error) : SignInResult
}
