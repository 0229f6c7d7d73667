package dates

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.TextStyle
import java.util.Locale

/** Dates as the date and time pickers show them. */
object DateFormatter {
    /** The short name of [date]'s day of the week, e.g. "Mon". */
    fun weekday(date: LocalDate): String = date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

    fun isToday(dateTime: OffsetDateTime): Boolean = dateTime.toLocalDate() == LocalDate.now(dateTime.offset)
}
