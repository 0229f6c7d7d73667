/*
 * Turns a row tap into a call to the route-select handler with that row's stop.
 */
package app.meep.routedetail

import app.meep.domain.models.stop.StopRealtimeInfo

class StopTapAction(
    private val tapHandler: StopRouteSelectHandler,
    private val info: StopRealtimeInfo,
) : () -> Unit {
    override fun invoke() {
        tapHandler(info.stop)
    }
}
