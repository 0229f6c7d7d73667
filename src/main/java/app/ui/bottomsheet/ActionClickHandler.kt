package app.ui.bottomsheet

import androidx.compose.runtime.DisposableEffectResult
import app.ui.event.SheetEvent

// Notifies the callbacks when the effect leaves the composition.
class ActionClickHandler(
    private val callbacks: PoiSheetCallbacks,
) : DisposableEffectResult {
    /**
     * Sends SheetEvent(0) on every disposal, including when the effect's keys change.
     */
    override fun dispose() {
        callbacks.onEvent(SheetEvent(0))
    }
}
