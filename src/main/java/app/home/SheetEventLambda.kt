package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SheetEvent

// Tracks the sheet close screen event.
class SheetEventLambda(
    private val tracker: AnalyticsTracker,
) : () -> Unit {
    /**
     * Only records the screen event; it changes no state and navigates nowhere.
     */
    override fun invoke() {
        tracker.trackScreen(SheetEvent.Close)
    }
}
