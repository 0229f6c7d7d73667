/*
 * Calls onConfirm first, then replaces the shared selection with PickerSelection(0).
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import picker.PickerSelection

internal class ResetStateAction(
    private val onConfirm: () -> Unit,
    private val state: MutableState<PickerSelection>,
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        state.value = PickerSelection(0)
    }
}
