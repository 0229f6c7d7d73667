package app.meep.domain.models.auth

/**
 * A sign-up form field as the server names it (upper case); UNKNOWN for any other name.
 */
enum class SignUpFormField {
    NAME,
    SURNAME,
    BIRTHDATE,
    EMAIL,
    PASSWORD,
    CURRENTPASSWORD,
    REPEATPASSWORD,
    IDENTITYCARD,
    PHONENUMBER,
    PHONECODE,
    UNKNOWN,
}
