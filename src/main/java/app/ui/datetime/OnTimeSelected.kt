/*
 * Writes a chosen clock time into the start or end of the shared selection, picked by the tab;
 * each call replaces the whole state value, which notifies Compose readers.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import picker.PickerSelection
import selection.PickerSelectionEditor
import java.time.LocalTime

class OnTimeSelected(
    private val pickerState: MutableState<PickerSelection>
) : Function2<Weekday, LocalTime, Unit> {

    override fun invoke(tab: Weekday, time: LocalTime) {
        pickerState.value = when (tab) {
            Weekday.START -> PickerSelectionEditor.withStart(pickerState.value, time = time)
            Weekday.END -> PickerSelectionEditor.withEnd(pickerState.value, time = time)
        }
    }
}
