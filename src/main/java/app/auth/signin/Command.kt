/*
 * One-shot events the sign-in view model emits for the screen. They cover opening account creation
 * with a country and identity card types, reporting a failed pre-check or sign-in, handing back
 * credentials on success, and the outcome of sending a verification email.
 */
package app.auth.signin

import app.auth.common.SignInResult
import app.meep.domain.common.state.Error
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.zone.UserCountryCode

sealed interface Command {
    data class CreateAccount(val userCountryCode: UserCountryCode, val identityCardTypes: Set<IdentityCardType>) : Command
    data class CreateAccountCheckFailure(val error: Error) : Command
    data class Success(val username: String, val password: String, val isFromSavedCredentials: Boolean) : Command
    data class Failure(val error: SignInResult) : Command

    data class SendVerifyEmailFailure(val error: Error) : Command
    data object SendVerifyEmailSuccess : Command
}
