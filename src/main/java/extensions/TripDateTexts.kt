package extensions

import java.text.DateFormat
import java.util.Date

/** The day of this date, e.g. "Oct 2, 2025". */
fun Date.toDateText(): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(this)

/** The time of day of this date, e.g. "9:00 AM". */
fun Date.toHourText(): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(this)
