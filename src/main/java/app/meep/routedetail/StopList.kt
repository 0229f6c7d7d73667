/*
 * Draws one row per stop, in list order, inside a Column. Each row's click reports its stop and
 * index through onStopSelect. Only the row whose index equals routeClickCallback.selectedIndex is
 * given the chosen stop's lines and a filled circle. The first row is marked as origin and the
 * last as destination.
 */
package app.meep.routedetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.stop.StopRealtimeInfo
import app.meep.domain.models.transit.Route
import stoprow.stopRowVariant

/**
 * The route's stops as a timeline, first to last; tapping one chooses it, and the chosen one
 * ([routeClickCallback]) shows the lines that serve it.
 */
@Composable
internal fun stopList(
    modifier: Modifier,
    stops: List<StopRealtimeInfo>,
    route: Route?,
    routeClickCallback: RouteClickCallback,
    onStopSelect: StopSelectionHandler,
    onStopTap: StopTapHandler,
    onRouteSelect: StopRouteSelectHandler,
) = Column(modifier) {
    // The index decides every per-row flag. With no selection (selectedIndex null), every row is
    // outlined and none gets lines. With three stops, index 0 is the origin and index 2
    // (lastIndex) the destination. A single stop is both.
    stops.forEachIndexed { index, info ->
        stopRowVariant(
            modifier = Modifier.fillMaxWidth().clickable(onClick = StopSelectAction(onStopSelect, info, index)),
            stopRealtimeInfo = info,
            stopRoutesBasic = routeClickCallback.stopRoutes.takeIf { routeClickCallback.selectedIndex == index },
            route = route,
            isOriginStop = index == 0,
            isDestinationStop = index == stops.lastIndex,
            outlinedCircle = routeClickCallback.selectedIndex != index,
            stopTapHandler = onStopTap,
            stopTapAction = StopTapAction(onRouteSelect, info),
        )
    }
}
