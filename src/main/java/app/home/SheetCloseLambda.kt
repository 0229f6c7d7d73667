package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SheetCloseEvent

// Tracks the sheet close screen event.
class SheetCloseLambda(
    private val tracker: AnalyticsTracker,
) : () -> Unit {
    /**
     * Same screen tracking as SheetEventLambda, but with the SheetCloseEvent type.
     */
    override fun invoke() {
        tracker.trackScreen(SheetCloseEvent.Close)
    }
}
