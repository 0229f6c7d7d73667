/*
 * Immutable sign-in screen state; the reducer objects change the loading flag through copy.
 */
package app.auth.signin

import app.meep.domain.models.zone.UserCountryCode

data class SignInState(
    val userCountryCode: UserCountryCode = UserCountryCode.COUNTRY_UNKNOWN,
    val isLoading: Boolean = false,
)
