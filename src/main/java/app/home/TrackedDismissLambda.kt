package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchScreenState

// Tracks the dismiss event, then runs the dismiss action.
internal class TrackedDismissLambda(
    private val tracker: AnalyticsTracker,
    private val onDismiss: DismissAction,
) : () -> Unit {
    override fun invoke() {
        // The dismissal is logged before onDismiss runs, so it is recorded even if that throws.
        tracker.track(SearchScreenState.Dismissed)
        onDismiss()
    }
}
