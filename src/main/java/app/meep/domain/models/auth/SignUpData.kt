package app.meep.domain.models.auth

import app.meep.domain.models.Phone

/**
 * A sign-up in progress: the user's data, the [phone] to verify, the backend's [phoneToken] for
 * it (null until the phone is sent) and the [step] reached.
 */
data class SignUpData(
    val signUpUserData: SignUpUserData = SignUpUserData(),
    val phone: Phone = Phone("", ""),
    val phoneToken: SignUpPhoneToken? = null,
    val step: SignUpStep = SignUpStep.AddUserInformation,
    val alsaPlusAccount: Boolean? = null,
) {
    /** The backend gets the step's ordinal, so the order matters. */
    enum class SignUpStep {
        AddUserInformation,
        AddPhone,
        ValidatePhone,
    }
}
