package app.booking.flow

import analytics.AnalyticsEvent
import app.analytics.screens.AnalyticsTracker

/**
 * Records a planner action event each time this callback runs.
 */
class SendEventLambda(val viewModel: AnalyticsTracker): () -> Unit
{
    override fun invoke()
    {
        viewModel.trackEvent(AnalyticsEvent.PlannerAction)
    }
}
