/*
 * Formats a Duration as hours, minutes and optional seconds, leaving out hours when there are
 * none.
 */
package util

import java.time.Duration

/** "1 h 5 min", "5 min" or, with [includeSeconds], "5 min 3 s". */
fun Duration.formatDuration(includeSeconds: Boolean = false): String {
    // Total hours, not capped. For example, 3903 s gives "1 h 5 min 3 s", and 3600 s gives "1 h 0
    // min".
    val hours = toHours()
    val minutes = toMinutes() % 60
    val seconds = seconds % 60
    return listOfNotNull(
        "$hours h".takeIf { hours > 0 },
        "$minutes min".takeIf { minutes > 0 || hours > 0 || !includeSeconds },
        "$seconds s".takeIf { includeSeconds },
    ).joinToString(" ")
}
