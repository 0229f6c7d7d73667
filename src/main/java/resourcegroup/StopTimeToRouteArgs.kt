/*
 * Turns a tapped stop time into route detail args. It takes the route id from the stop time's
 * route and the pattern id from the stop time, keeps the stop time itself, and passes the result
 * to the route click provider.
 */
package resourcegroup

import app.meep.domain.models.transit.RouteDetailArgs
import app.meep.domain.models.transit.StopTimeInfo
import providers.BuildProductProvider

class StopTimeToRouteArgs(
    private val onRouteClick: BuildProductProvider,
) : (StopTimeInfo) -> Unit {
    override fun invoke(stopTime: StopTimeInfo) {
        onRouteClick(
            RouteDetailArgs(
                routeId = stopTime.route.id,
                patternId = stopTime.patternId,
                stopTime = stopTime,
            ),
        )
    }
}
