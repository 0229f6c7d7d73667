/*
 * Writes a chosen time range into the start or end of the shared selection, chosen by the tab, and
 * marks that side as a range even when the range passed is null.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import app.meep.domain.models.time.TimeRange
import picker.PickerSelection
import selection.PickerSelectionEditor

class OnTimeRangeSelected(
    private val pickerState: MutableState<PickerSelection>
) : Function2<Weekday, TimeRange?, Unit> {

    override fun invoke(tab: Weekday, range: TimeRange?) {
        pickerState.value = when (tab) {
            Weekday.START -> PickerSelectionEditor.withStart(pickerState.value, range = range, isRange = true)
            Weekday.END -> PickerSelectionEditor.withEnd(pickerState.value, range = range, isRange = true)
        }
    }
}
