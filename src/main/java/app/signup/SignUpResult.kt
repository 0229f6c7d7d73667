package app.signup

/**
 * What a finished sign-up hands to sign-in: [username] starts the e-mail field, [email] the field
 * after it (see app.auth.signin.TitleLambda and SubtitleLambda).
 */
interface SignUpResult {
    fun username(): String?
    fun email(): String?
}
