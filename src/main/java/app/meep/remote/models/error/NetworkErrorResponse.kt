package app.meep.remote.models.error

/**
 * The backend's error body: one or more errors, the first one the main one.
 */
data class NetworkErrorResponse(
    val timestamp: Long?,
    val errors: List<NetworkError>?,
) {
    data class NetworkError(
        val id: String?,
        val message: String?,
    )
}
