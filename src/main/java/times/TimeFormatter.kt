package times

import java.text.DateFormat
import java.util.Date

object TimeFormatter {
    /** The times of day from [start] to [end], e.g. "10:05 - 10:40". */
    fun formatRange(start: Date, end: Date): String {
        val format = DateFormat.getTimeInstance(DateFormat.SHORT)
        return "${format.format(start)} - ${format.format(end)}"
    }
}
