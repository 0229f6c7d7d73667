package app.meep.domain.models.alerts

/**
 * A service alert in the user's language; [url] links to more detail when given.
 */
data class LocalizedAlert(
    val id: String,
    val header: String,
    val description: String,
    val url: String?,
)
