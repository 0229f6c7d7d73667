package app.meep.domain.models.auth

import app.meep.domain.common.state.Error

/**
 * Why a sign-up step was refused: one field, the whole request, or a reason not known.
 */
sealed class SignUpError {
    data class FieldError(val message: String, val field: SignUpFormField) : SignUpError()

    data class Generic(val error: Error.Api) : SignUpError()

    data object Unknown : SignUpError()
}
