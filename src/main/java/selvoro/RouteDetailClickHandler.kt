/*
 * Handles a tap on a stop time by recording an analytics event for its route, then building route
 * detail arguments and passing them on.
 */
package selvoro

import app.analytics.screens.AnalyticsTracker
import analytics.RouteDetailEvent
import app.meep.domain.models.transit.RouteDetailArgs
import app.meep.domain.models.transit.StopTimeInfo

class RouteDetailClickHandler(
    private val presenter: AnalyticsTracker,
    private val onRouteSelected: (RouteDetailArgs) -> Unit
) : (StopTimeInfo) -> Unit {
    override fun invoke(stopTime: StopTimeInfo) {
        presenter.track(RouteDetailEvent(stopTime.route.id))
        // Route id and pattern id come from the tapped stop time, which is also passed along
        // whole.
        val args = RouteDetailArgs(
            routeId = stopTime.route.id,
            patternId = stopTime.patternId,
            stopTime = stopTime
        )
        onRouteSelected(args)
    }
}
