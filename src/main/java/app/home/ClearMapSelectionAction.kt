/*
 * A zero-argument callback that sends the ClearMapSelection event to the analytics tracker when
 * invoked.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PlannerViewModel

class ClearMapSelectionAction(
    private val eventSink: AnalyticsTracker,
) : () -> Unit {
    override fun invoke() {
        eventSink(PlannerViewModel.ClearMapSelection)
    }
}
