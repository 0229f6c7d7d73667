/*
 * Tracks a stop tap, then passes the stop to the tap callback; unlike selection, the event carries
 * no stop id.
 */
package app.meep.routedetail

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.StopTappedEvent
import app.meep.domain.models.stop.Stop
import routedetail.StopTapCallback

class StopTapHandler(
    private val analytics: AnalyticsTracker,
    private val onStopTap: StopTapCallback,
) : (Stop) -> Unit {
    override fun invoke(stop: Stop) {
        analytics.track(StopTappedEvent)
        onStopTap(stop)
    }
}
