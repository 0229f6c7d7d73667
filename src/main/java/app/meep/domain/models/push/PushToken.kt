package app.meep.domain.models.push

/**
 * A push-notification token as the app stores it. [token] is null while the push service has not
 * issued one; [sent] is true once the backend has accepted this token.
 */
data class PushToken(
    val token: String?,
    val sent: Boolean = false,
)
