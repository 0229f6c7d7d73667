package errors

import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField

/** The first error the backend gave for [field], if any. */
fun List<SignUpError>.getFieldError(field: SignUpFormField): SignUpError.FieldError? =
    filterIsInstance<SignUpError.FieldError>().firstOrNull { it.field == field }
