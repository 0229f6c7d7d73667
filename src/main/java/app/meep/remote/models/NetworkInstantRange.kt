/*
 * Holds the min and max instants from the network and maps them to a domain InstantRange's from
 * and to.
 */
package app.meep.remote.models

import java.time.Instant
import app.meep.domain.models.time.InstantRange

data class NetworkInstantRange(
    val minTime: Instant,
    val maxTime: Instant
)

fun NetworkInstantRange.toInstantRange(): InstantRange = InstantRange(
    from = minTime,
    to = maxTime
)
