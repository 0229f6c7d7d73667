package formatting

import java.util.Locale

/** Durations and distances as the custom views show them. */
object DurationFormatter {
    /** [seconds] as a clock: "mm:ss", or "h:mm:ss" from an hour on; e.g. 125 gives "02:05". */
    fun format(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }

    /** [seconds] in words: "45 min", "1 h 5 min"; under a minute counts as one. */
    fun formatDuration(seconds: Long): String {
        val minutes = ((seconds + 59) / 60).coerceAtLeast(1)
        return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
    }

    /** [meters] as "850 m", or "1.2 km" from a kilometre on. */
    fun formatDistance(meters: Long): String =
        if (meters >= 1000) String.format(Locale.US, "%.1f km", meters / 1000.0) else "$meters m"
}
