package app.analytics

import app.analytics.screens.EventParams

/**
 * An analytics event recorded under [id], with optional [dataBlocks] (plain values appended to
 * the event) and named [eventParams].
 */
open class ScreenEvent(
    id: String,
    val dataBlocks: List<String> = emptyList(),
    val eventParams: Array<EventParams> = emptyArray(),
) : SimpleScreenEvent(id)
