package app.meep.domain.models.auth

import app.meep.domain.models.Phone

/**
 * A password reset under way: the account's [email], the last digits of the phone the code goes
 * to, the backend's id of the code sent and the [notificationChannel] it went by.
 */
data class ForgotPasswordData(
    val email: String,
    val phoneLastNumbers: String,
    val verificationId: String,
    val notificationChannel: Phone.NotificationsChannelType,
)
