/*
 * A no-argument callback that tracks AnalyticsEvent.PlannerAction on the given tracker each time
 * it runs.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsEvent
import app.analytics.screens.AnalyticsTracker

class SendEventLambda(val viewModel: AnalyticsTracker): () -> Unit
{
    override fun invoke()
    {
        viewModel.track(AnalyticsEvent.PlannerAction)
    }
}
