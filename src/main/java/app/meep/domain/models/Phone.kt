package app.meep.domain.models

/**
 * A phone number: its calling [countryCode] (e.g. "+34") and the national [phoneNumber].
 */
data class Phone(val countryCode: String, val phoneNumber: String) {

    /** How the backend sends a verification code to the phone. */
    enum class NotificationsChannelType {
        SMS,
        WHATSAPP,
    }
}
