package app.meep.domain.models.auth

/**
 * The session's tokens; [expires] is the deadline in epoch milliseconds.
 */
data class AccessToken(
    val accessHashToken: String,
    val refreshHashToken: String,
    val expires: Long,
)
