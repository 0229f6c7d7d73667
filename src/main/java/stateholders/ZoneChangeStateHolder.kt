package stateholders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Whether the dialog telling the user that the zone changed shows. */
class ZoneChangeStateHolder {
    var isDialogVisible: Boolean by mutableStateOf(false)
        private set

    fun show() {
        isDialogVisible = true
    }

    fun dismiss() {
        isDialogVisible = false
    }
}
