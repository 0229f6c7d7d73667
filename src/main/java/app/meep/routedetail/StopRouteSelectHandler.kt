/*
 * Navigates to a stop's timetable for the current route when a stop is chosen from the list.
 */
package app.meep.routedetail

import androidx.compose.runtime.MutableState
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import app.navigation.screens.TimetableStopSelected

class StopRouteSelectHandler(
    private val routeNavigator: TimetableStopSelected,
    private val args: RouteDetailArgs,
    private val routeState: MutableState<RouteDetailState>,
) : (Stop) -> Unit {
    override fun invoke(stop: Stop) {
        // Prefer the loaded route's id over the one from the arguments.
        val routeId = routeState.value.route?.id ?: args.routeId
        // For example, when no route has loaded yet, the route id from the arguments is used.
        routeNavigator(stop, routeId)
    }
}
