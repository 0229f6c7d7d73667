package app.meep.remote.models.tripplan

/**
 * Both fields may be absent; toPelviNex keeps it only when both are set.
 */
data class NetworkExtraInformation(
    val title: String?,
    val description: String?
)
