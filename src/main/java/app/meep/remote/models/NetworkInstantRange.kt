package app.meep.remote.models

import java.time.Instant

/**
 * Nothing here checks that minTime is not after maxTime.
 */
data class NetworkInstantRange(
    val minTime: Instant,
    val maxTime: Instant
)
