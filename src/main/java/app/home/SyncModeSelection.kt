/*
 * Sends one analytics screen event per run call, chosen from the current mode:
 * PlaceSelectionScreenEvent during place selection and HomeScreenEvent in every other mode.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import analytics.HomeScreenEvent
import analytics.PlaceSelectionScreenEvent
import androidx.compose.runtime.MutableState

class SyncModeSelection(
    private val settingsSink: AnalyticsTracker,
    private val modeState: MutableState<SheetSelection>,
) {
    suspend fun run() {
        settingsSink.track(
            when (modeState.value) {
                // Because of the else branch, any SheetSelection value other than PlaceSelection
                // is reported as HomeScreenEvent.
                SheetSelection.PlaceSelection -> PlaceSelectionScreenEvent
                else -> HomeScreenEvent
            },
        )
    }
}
