/*
 * Applies a date chosen on the start or end tab to the shared selection state, keeping the
 * existing time unless it falls before the limit time for that date. The start tab is limited by
 * startSelection and the end tab by rangeBounds. Both branches clear the time range and recompute
 * the weekday from the new date. Implementing Function2 lets an instance be passed where a
 * (Weekday, LocalDate) callback is expected.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import dates.DateFormatter
import picker.PickerConfig
import picker.PickerSelection
import picker.PickerState
import selection.PickerSelectionEditor
import java.time.LocalDate

class OnDateSelected(
    private val startSelection: PickerState,
    private val rangeBounds: PickerConfig,
    private val pickerState: MutableState<PickerSelection>
) : Function2<Weekday, LocalDate, Unit> {

    override fun invoke(tab: Weekday, date: LocalDate) {
        pickerState.value = when (tab) {
            Weekday.START -> {
                val existing = pickerState.value
                // On the bound's date, an earlier time is moved up to the bound's time
                val safeTime = if (startSelection.maxTime != null &&
                    date == startSelection.date &&
                    existing.start.time.isBefore(startSelection.maxTime)
                ) {
                    startSelection.maxTime
                } else {
                    existing.start.time
                }

                PickerSelectionEditor.withStartDate(
                    selection = existing,
                    date = date,
                    time = safeTime,
                    range = null,
                    weekday = DateFormatter.weekday(date)
                )
            }

            Weekday.END -> {
                val existing = pickerState.value
                // Same floor as the start tab, taken from rangeBounds: if its time is 10:30 and
                // the current end time is 09:00 on that date, the end becomes 10:30, while 11:00
                // would be kept.
                val safeTime = if (rangeBounds.maxTime != null &&
                    date == rangeBounds.date &&
                    existing.end.time.isBefore(rangeBounds.maxTime)
                ) {
                    rangeBounds.maxTime
                } else {
                    existing.end.time
                }

                PickerSelectionEditor.withEndDate(
                    selection = existing,
                    date = date,
                    time = safeTime,
                    range = null,
                    weekday = DateFormatter.weekday(date)
                )
            }
        }
    }
}
