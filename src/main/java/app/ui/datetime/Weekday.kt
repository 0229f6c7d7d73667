package app.ui.datetime

/** The tabs of the date and time picker: the departure (start) and the arrival (end) side. */
enum class Weekday { START, END }

/** Times of today as the selector's button shows them. */
internal object DateLabels {
    private val time = java.time.format.DateTimeFormatter.ofPattern("HH:mm")

    fun format(dateTime: java.time.OffsetDateTime): String = dateTime.format(time)
}
