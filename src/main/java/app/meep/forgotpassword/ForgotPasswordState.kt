/*
 * Immutable UI snapshot of loading flag, reset data and server errors.
 */
package app.meep.forgotpassword

import app.meep.domain.models.auth.ForgotPasswordData
import app.meep.domain.models.auth.SignUpError

data class ForgotPasswordState(val isLoading: Boolean, val forgotPasswordData: ForgotPasswordData, val errors: List<SignUpError>)
