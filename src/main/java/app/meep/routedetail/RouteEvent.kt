package app.meep.routedetail

import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.StopRoutesBasic

/** What a route load ended in: the route with the stop to show on it, or no route. */
sealed interface RouteEvent {
    data class RouteSelectedEvent(val route: Route, val selectedStop: Stop?) : RouteEvent
    data object NoRouteEvent : RouteEvent
}

/** The stop chosen on the route's timeline: its position there and the lines that serve it. */
data class RouteClickCallback(
    val stopRoutes: StopRoutesBasic? = null,
    val selectedIndex: Int? = null,
)
