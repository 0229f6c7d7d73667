package durations

/** A trip's length as a result row shows it. */
object DurationFormatter {
    /** [elapsedMillis] as "25 min" or "1 h 5 min", rounded up to the minute. */
    fun format(elapsedMillis: Long): String {
        val minutes = ((elapsedMillis + 59_999) / 60_000).coerceAtLeast(1)
        return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
    }
}
