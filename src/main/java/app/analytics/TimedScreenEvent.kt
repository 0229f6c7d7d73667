package app.analytics

/**
 * A screen event whose time on screen is also measured, and reported under [timeEvent] (by
 * default the id with a `_time` suffix).
 */
open class TimedScreenEvent(
    id: String,
    val timeEvent: String = "${id}_time",
    dataBlocks: List<String> = emptyList(),
) : ScreenEvent(id, dataBlocks)
