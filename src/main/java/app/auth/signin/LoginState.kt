package app.auth.signin

import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.zone.UserCountryCode

/**
 * Where "create account" leads: the sign-up form for [countryCode], asking for [requiredFields].
 * [showDialog] resumes the unfinished sign-up of the account [email] / [password].
 */
data class LoginState(
    val showDialog: Boolean,
    val email: String?,
    val password: String?,
    val countryCode: UserCountryCode,
    val requiredFields: Set<IdentityCardType>,
)
