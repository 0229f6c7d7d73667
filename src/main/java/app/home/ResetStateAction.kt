/*
 * Reset handler: on every call it sets the panel event to ZoneUiEvent.Reset and then tracks
 * ResetSelectionEvent, without checking prior state.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ResetSelectionEvent

class ResetStateAction(
    private val eventSink: AnalyticsTracker,
    private val stateHolder: MutableState<ZoneUiEvent>,
) : () -> Unit {
    override fun invoke() {
        stateHolder.value = ZoneUiEvent.Reset
        eventSink.track(ResetSelectionEvent)
    }
}
