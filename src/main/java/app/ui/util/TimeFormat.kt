package app.ui.util

import android.content.Context
import android.text.format.DateFormat
import java.time.Instant
import java.util.Date

/** [date]'s time of day in the device's 12 or 24 hour format. */
fun formatTime(date: Date, context: Context): String = DateFormat.getTimeFormat(context).format(date)

/** "from – to", both as times of day. */
fun formatTimeRange(context: Context, from: Instant, to: Instant): String =
    formatTime(Date.from(from), context) + " – " + formatTime(Date.from(to), context)
