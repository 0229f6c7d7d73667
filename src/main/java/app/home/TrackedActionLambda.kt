package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PlannerUiState
import app.navigation.screens.ActionHandler

// Tracks the action event, then runs the action.
class TrackedActionLambda(
    private val tracker: AnalyticsTracker,
    private val onAction: ActionHandler,
) : () -> Unit {
    override fun invoke() {
        // The event is tracked first, so it is logged even when onAction throws.
        tracker.track(PlannerUiState.Action)
        onAction()
    }
}
