/*
 * Renders the stop list for a route and wires the three stop handlers to the list's select, tap
 * and route-select slots.
 */
package app.meep.routedetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.stop.StopRealtimeInfo
import app.meep.domain.models.transit.Route

class RouteDetailScreenContent(
    private val modifier: Modifier,
    private val stops: List<StopRealtimeInfo>,
    private val route: Route?,
    private val routeClickCallback: RouteClickCallback,
    private val stopSelectHandler: StopSelectionHandler,
    private val stopTapHandler: StopTapHandler,
    private val stopRouteSelectHandler: StopRouteSelectHandler,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // stopTapHandler feeds onStopTap and stopRouteSelectHandler feeds onRouteSelect; swapping
        // them would change which analytics event and which navigation run.
        stopList(
            modifier = modifier,
            stops = stops,
            route = route,
            routeClickCallback = routeClickCallback,
            onStopSelect = stopSelectHandler,
            onStopTap = stopTapHandler,
            onRouteSelect = stopRouteSelectHandler,
        )
    }
}
