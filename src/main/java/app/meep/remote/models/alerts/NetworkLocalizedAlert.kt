package app.meep.remote.models.alerts

/**
 * A service alert as received, already in the user's language.
 */
data class NetworkLocalizedAlert(
    val id: String?,
    val header: String?,
    val description: String?,
    val url: String?,
)
