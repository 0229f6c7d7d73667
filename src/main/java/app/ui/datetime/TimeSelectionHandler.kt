/*
 * Forwards a picked time, together with the Weekday at dayIndex, to onTimeSelected.
 */
package app.ui.datetime

import java.time.LocalTime

internal class TimeSelectionHandler(
    private val onTimeSelected: (Weekday, LocalTime) -> Unit,
    private val dayIndex: Int,
) : (LocalTime) -> Unit {
    override fun invoke(localTime: LocalTime) {
        onTimeSelected(Weekday.entries[dayIndex], localTime)
    }
}
