/*
 * Pairs a chosen time range, which may be null, with the weekday at dayIndex and forwards both.
 */
package app.ui.datetime

import app.meep.domain.models.time.TimeRange

internal class TimeRangeSelectionHandler(
    private val onRangeSelected: (Weekday, TimeRange?) -> Unit,
    private val dayIndex: Int,
) : (TimeRange?) -> Unit {
    override fun invoke(range: TimeRange?) {
        onRangeSelected(Weekday.entries[dayIndex], range)
    }
}
