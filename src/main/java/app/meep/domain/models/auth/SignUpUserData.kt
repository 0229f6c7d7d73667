package app.meep.domain.models.auth

import app.meep.domain.models.user.IdentityCardType
import java.time.LocalDate

/**
 * What the sign-up form asks of the user. [userName] is the e-mail; [gender] is a UserGender
 * name; [alsaPlusAccount] asks for an Alsa Plus account too.
 */
data class SignUpUserData(
    val name: String = "",
    val surName: String = "",
    val birthDate: LocalDate? = null,
    val userName: String = "",
    val password: String = "",
    val repeatPassword: String? = null,
    val gender: String? = null,
    val identityCardType: IdentityCardType? = null,
    val identityDocument: String? = null,
    val acceptMarketing: Boolean = false,
    val extraText: String? = null,
    val language: String? = null,
    val acceptProfiling: Boolean = false,
    val alsaPlusAccount: Boolean = false,
)
