package app.home

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ResetStateEvent

// Tracks the event and shows the pick zone dialog.
class ResetStateLambda(
    private val tracker: AnalyticsTracker,
    private val state: MutableState<SheetState>,
) : () -> Unit {
    override fun invoke() {
        tracker.track(ResetStateEvent.Reset)
        // Writing the MutableState triggers recomposition of every reader of this sheet state.
        state.value = SheetState.ShowPickZoneDialog
    }
}
