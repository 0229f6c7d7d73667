package app.meep.remote.models.auth

import app.meep.domain.models.auth.SignUpPhoneToken

/** The backend's answer to a sign-up step: the token of the phone to verify. */
data class NetworkSignUpPhoneToken(val token: String)

fun NetworkSignUpPhoneToken.toSignUpPhoneToken() = SignUpPhoneToken(token)
