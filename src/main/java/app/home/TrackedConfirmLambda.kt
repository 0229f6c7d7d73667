package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ConfirmEvent
import app.navigation.screens.ConfirmHandler

// Tracks the confirm event, then runs the confirm handler.
class TrackedConfirmLambda(
    private val tracker: AnalyticsTracker,
    private val onConfirm: ConfirmHandler,
) : () -> Unit {
    override fun invoke() {
        // The event is tracked before the handler runs, so it is logged even if onConfirm throws.
        tracker.track(ConfirmEvent.Confirm)
        onConfirm()
    }
}
