/*
 * Reports a picked date to pageState for the weekday at dayIndex; an out-of-range index throws.
 */
package app.ui.datetime

import java.time.LocalDate

internal class DateSelectionHandler(
    private val pageState: OnDateSelected,
    private val dayIndex: Int,
) : (LocalDate) -> Unit {
    override fun invoke(localDate: LocalDate) {
        pageState(Weekday.entries[dayIndex], localDate)
    }
}
