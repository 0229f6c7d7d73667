/*
 * Dismiss handler: it tracks MapSelectionCleared only when a place is selected, and then runs the
 * startup action on every call.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.MapSelectionCleared
import app.map.PlacesUiState

class OnDismissAction(
    private val eventSink: AnalyticsTracker,
    private val startupAction: HomeStartupAction,
    private val stateHolder: MutableState<PlacesUiState>,
) : () -> Unit {
    override fun invoke() {
        if (stateHolder.value.place != null) {
            eventSink.track(MapSelectionCleared)
        }
        startupAction.invoke()
    }
}
