/*
 * Tracks a stop selection with the stop's id, then forwards the stop and its index to the
 * callback.
 */
package app.meep.routedetail

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.StopSelectedEvent
import app.meep.domain.models.stop.Stop
import routedetail.StopSelectCallback

class StopSelectionHandler(
    private val analytics: AnalyticsTracker,
    private val onStopSelected: StopSelectCallback,
) : (Stop, Int) -> Unit {
    override fun invoke(stop: Stop, index: Int) {
        // Tracking runs before the callback, so the selection is logged even if the callback
        // fails.
        analytics.track(StopSelectedEvent(stop.id))
        onStopSelected(stop, index)
    }
}
