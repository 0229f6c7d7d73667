/*
 * Turns the shared selection state into callbacks and passes them, with the selection's current
 * value, to PickerCard. The time, range and reset handlers are remembered against the selection
 * state object, and the reset handler also against onCancel, so they keep their identity across
 * recompositions. pageState and loadAction are built anew on every composition.
 */
package app.ui.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import picker.PickerConfig
import picker.PickerSelection
import picker.PickerState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.ColumnScope

@Composable
internal fun ColumnScope.AppCardContent(
    pickerState: PickerState,
    pickerConfig: PickerConfig,
    selectedDay: Weekday,
    days: List<Weekday>,
    enabled: Boolean,
    expanded: Boolean,
    selection: MutableState<PickerSelection>,
    onCancel: () -> Unit,
    onDaySelected: (Weekday) -> Unit,
    onSave: () -> Unit,
    onClear: () -> Unit,
    scope: CoroutineScope,
    onUpdate: (PickerSelection) -> Unit,
    loadingState: MutableState<Boolean>,
) {
    // Reading value here makes this composable recompose whenever the selection is replaced.
    val selectionValue = selection.value
    val pageState = OnDateSelected(pickerState, pickerConfig, selection)

    val onTimeSelected = remember(selection) { OnTimeSelected(selection) }
    val onRangeSelected = remember(selection) { OnTimeRangeSelected(selection) }
    // Reset calls onCancel first, then sets the selection back to PickerSelection(0).
    val onReset = remember(onCancel, selection) { ResetStateAction(onCancel, selection) }

    PickerCard(
        selection = selectionValue,
        pickerState = pickerState,
        pickerConfig = pickerConfig,
        selectedDay = selectedDay,
        days = days,
        enabled = enabled,
        expanded = expanded,
        pageState = pageState,
        onTimeSelected = onTimeSelected,
        onRangeSelected = onRangeSelected,
        onReset = onReset,
        loadAction = LaunchDelayedUpdate(scope, onUpdate, loadingState, selection),
        onDaySelected = onDaySelected,
        onSave = onSave,
        onClear = onClear,
    )
}
