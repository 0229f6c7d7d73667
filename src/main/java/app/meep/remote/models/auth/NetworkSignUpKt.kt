@file:JvmName("NetworkSignUpKt")

package app.meep.remote.models.auth

import app.meep.domain.models.auth.SignUpData

import java.time.LocalTime
import java.time.ZoneOffset

fun SignUpData.toNetworkSignUp(): NetworkSignUp {
    // Noon UTC keeps the same calendar date when read back in any zone within ±12 hours. The
    // user information step, the first one sent, asks for the date.
    val birthDate = checkNotNull(this.signUpUserData.birthDate) { "A sign-up is sent with its birth date" }
        .atTime(LocalTime.NOON)
        .atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

    // The user name is sent as the email.
    val username = this.signUpUserData.userName
    val password = this.signUpUserData.password
    val name = this.signUpUserData.name
    val surname = this.signUpUserData.surName
    val phoneNumber = this.phone.phoneNumber
    val phoneCode = this.phone.countryCode
    // The ordinal is sent, so reordering the enum changes the value.
    val step = this.step.ordinal

    return NetworkSignUp(
        email = username,
        step = step,
        name = name,
        surname = surname,
        birthdate = birthDate,
        password = password,
        phoneCountryCode = phoneCode,
        phoneNumber = phoneNumber
    )
}
