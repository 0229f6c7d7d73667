package picker

import app.meep.domain.models.time.TimeRange
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId

/** One side of a picked date and time: its date, time, optional time range and day name. */
data class PickerSide(
    val date: LocalDate,
    val time: LocalTime,
    val range: TimeRange? = null,
    val weekday: String? = null,
    val isRange: Boolean = false,
)

/** What the user picked: the [start] (departure) and the [end] (arrival) side. */
data class PickerSelection(val start: PickerSide, val end: PickerSide) {
    /** Both sides at the current time, [daysFromToday] days from today. */
    constructor(daysFromToday: Int) : this(now(daysFromToday), now(daysFromToday))

    /** The picked departure, in the device's time zone. */
    fun selectedDateTime(): OffsetDateTime = start.date.atTime(start.time).atZone(ZoneId.systemDefault()).toOffsetDateTime()

    private companion object {
        fun now(daysFromToday: Int) =
            PickerSide(LocalDate.now().plusDays(daysFromToday.toLong()), LocalTime.now().withSecond(0).withNano(0))
    }
}

/**
 * The earliest moment the start side may take: on [date], a time before [maxTime] is moved up to
 * it. Without a date there is no bound.
 */
data class PickerState(val date: LocalDate? = null, val maxTime: LocalTime? = null)

/** The same bound as [PickerState], for the end side. */
data class PickerConfig(val date: LocalDate? = null, val maxTime: LocalTime? = null)
