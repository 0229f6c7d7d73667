/*
 * Builds edited copies of an immutable PickerSelection, replacing its start or its end side and
 * leaving the other untouched. The date setters build a whole new side whose range flag is true
 * exactly when a range is given. The partial setters go through one private edit that changes
 * either the side's time or its range.
 */
package selection

import app.meep.domain.models.time.TimeRange
import picker.PickerSelection
import picker.PickerSide
import java.time.LocalDate
import java.time.LocalTime

/** Copies of a [PickerSelection] with one side changed. */
object PickerSelectionEditor {

    fun withStartDate(selection: PickerSelection, date: LocalDate, time: LocalTime, range: TimeRange?, weekday: String) =
        selection.copy(start = PickerSide(date, time, range, weekday, range != null))

    fun withEndDate(selection: PickerSelection, date: LocalDate, time: LocalTime, range: TimeRange?, weekday: String) =
        selection.copy(end = PickerSide(date, time, range, weekday, range != null))

    /** Changes the start's time, or its range when [isRange]. */
    fun withStart(selection: PickerSelection, time: LocalTime? = null, range: TimeRange? = null, isRange: Boolean = false) =
        selection.copy(start = edit(selection.start, time, range, isRange))

    fun withEnd(selection: PickerSelection, time: LocalTime? = null, range: TimeRange? = null, isRange: Boolean = false) =
        selection.copy(end = edit(selection.end, time, range, isRange))

    private fun edit(side: PickerSide, time: LocalTime?, range: TimeRange?, isRange: Boolean): PickerSide = when {
        // isRange wins over time: a call with isRange true and a null range clears the range and
        // sets the flag false, and any time passed is ignored.
        isRange -> side.copy(range = range, isRange = range != null)
        time != null -> side.copy(time = time)
        else -> side
    }
}
