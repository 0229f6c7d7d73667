package app.meep.forgotpassword

import app.meep.domain.models.auth.SignUpError

/** One-shot outcomes of the forgot-password flow for the screen to act on. */
sealed class ForgotPasswordCommand {
    /** The code went out; the screen asks for it and the new password. */
    data object CodeSent : ForgotPasswordCommand()

    /** The new password is set; back to sign-in. */
    data object PasswordChanged : ForgotPasswordCommand()

    data class Errors(val errors: List<SignUpError>) : ForgotPasswordCommand()
}
