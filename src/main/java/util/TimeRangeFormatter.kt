/*
 * Formats a time range as two 24-hour times. A null range gives null.
 */
package util

import app.meep.domain.models.time.TimeRange
import java.time.format.DateTimeFormatter

/** Writes a [TimeRange] as "09:00 - 10:30". */
object TimeRangeFormatter {
    private val time = DateTimeFormatter.ofPattern("HH:mm")

    fun format(range: TimeRange?): String? = range?.let { "${it.minTime.format(time)} - ${it.maxTime.format(time)}" }
}
