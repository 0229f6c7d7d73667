package app.auth.common

import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField

/** Reads the errors of a refused sign-up step. */
object SignUpErrors {
    /** The first error about [field]; null when none is. */
    fun findError(errors: List<SignUpError>, field: SignUpFormField): SignUpError.FieldError? =
        errors.filterIsInstance<SignUpError.FieldError>().firstOrNull { it.field == field }

    fun isUnknownError(errors: List<SignUpError>): Boolean = errors.any { it is SignUpError.Unknown }

    fun hasGenericError(errors: List<SignUpError>): Boolean = errors.any { it is SignUpError.Generic }
}
