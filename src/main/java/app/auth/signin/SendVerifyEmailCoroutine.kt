/*
 * Sends a verification email for a phone number and PIN, then reports the result to the screen as
 * a success or failure command.
 */
package app.auth.signin

import app.meep.domain.common.state.Resource

suspend fun SignInViewModel.sendVerifyEmailCoroutine(phoneNumber: String, pin: String) {
    // A Loading response emits nothing.
    when (val response = accountRepository.sendVerifyEmail(phoneNumber, pin)) {
        is Resource.Success -> emitCommand(Command.SendVerifyEmailSuccess)
        is Resource.Failure -> emitCommand(Command.SendVerifyEmailFailure(response.error))
        is Resource.Loading -> Unit
    }
}
