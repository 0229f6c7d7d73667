package app.meep.domain.models.stop

import java.util.Date

/** A stop on a route's timeline: when the route reaches it, if known; a [disabled] stop is not served. */
data class StopRealtimeInfo(
    val stop: Stop,
    val time: Date? = null,
    val disabled: Boolean = false,
) {
    fun isDisabled(): Boolean = disabled
}
