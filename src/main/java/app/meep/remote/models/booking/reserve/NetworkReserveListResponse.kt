/*
 * Wraps the reserves returned as the content of a reserve list response.
 */
package app.meep.remote.models.booking.reserve

import androidx.annotation.Keep

@Keep
data class NetworkReserveListResponse(
        val content: List<NetworkReserve>
)
