package app.analytics.screens

/**
 * One named parameter of a screen event: [value] reported under [name], and under [key] for the
 * destinations that use the snake-case key.
 */
data class EventParams(
    val name: String,
    val key: String,
    val value: Any?,
) {
    companion object {
        /** A parameter holding [value], or [fallback] when [value] is null. */
        fun <T> create(value: T?, name: String, key: String, fallback: T): EventParams =
            EventParams(name, key, value ?: fallback)
    }
}
