/*
 * Outcomes of the sign-up flow: three error cases that each carry a SignUpError list, a failed
 * sign-in with a single Error, and three finished markers for the flow's steps.
 */
package signup

import app.meep.domain.models.auth.SignUpError
import app.meep.domain.common.state.Error

sealed class SignUpState {
    data class SignUpPhoneValidationError(val errors: List<SignUpError>) : SignUpState()
    data class SignUpPhoneError(val errors: List<SignUpError>) : SignUpState()
    data class SignUpUserDataError(val errors: List<SignUpError>) : SignUpState()
    data class SignInFailed(val signInError: Error) : SignUpState()
    data object PhoneRequestFinished : SignUpState()
    data object UserInformationFinished : SignUpState()
    data object SignUpFinished : SignUpState()
}
