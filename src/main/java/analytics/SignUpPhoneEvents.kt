package analytics

import app.analytics.SimpleScreenEvent

/** A phone number was entered in the sign-up's phone step. */
sealed class PhoneEvent(id: String) : SimpleScreenEvent(id) {
    data object Selected : PhoneEvent("sign_up_phone_selected")
}

/** The SMS code was sent for checking. */
data object PhoneCodeSubmitted : SimpleScreenEvent("sign_up_verify_code_submit")

/** Another SMS code was asked for. */
data object PhoneCodeResent : SimpleScreenEvent("sign_up_verify_code_resend")

/** The user went back to change the phone number. */
data object PhoneEditClicked : SimpleScreenEvent("sign_up_verify_phone_edit")
