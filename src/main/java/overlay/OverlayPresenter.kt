package overlay

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Shows and hides the overlay over the home map; one overlay shows at a time, so its visibility is shared. */
class OverlayPresenter {
    fun toggle() {
        visible = !visible
    }

    companion object {
        private var visible by mutableStateOf(false)

        fun isVisible(): Boolean = visible
    }
}
