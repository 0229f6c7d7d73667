/*
 * Wraps a timestamped list of API errors, and message returns the first error's message, or null
 * when the list is null or empty.
 */
package app.common.common.api

data class MeepApiErrorResponse(val timestamp: Long, val errors: List<MeepApiError>?) {
    val message: String?
        get() = errors?.firstOrNull()?.message
}
