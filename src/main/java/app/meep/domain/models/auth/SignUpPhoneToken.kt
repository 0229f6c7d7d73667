package app.meep.domain.models.auth

/** The backend's token for a sign-up's phone, which the code sent to it validates. */
data class SignUpPhoneToken(val token: String)
