package app.ui.datetime

import androidx.compose.runtime.MutableState
import picker.PickerSelection
import kotlinx.coroutines.delay

// Clears the loading flag, waits 500 ms, then reports the current selection.
internal suspend fun delayedStateUpdate(
    onResult: (PickerSelection) -> Unit,
    loadingState: MutableState<Boolean>,
    valueState: MutableState<PickerSelection>,
) {
    loadingState.value = false
    delay(500)
    // Reads the selection after the delay, so changes made during the wait are reported.
    onResult(valueState.value)
}
