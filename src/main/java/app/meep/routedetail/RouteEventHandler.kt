/*
 * Dispatches a route event: a selected route goes to the loaded listener together with its
 * selected stop, and a no-route event triggers the empty listener.
 */
package app.meep.routedetail

import routedetail.EmptyListener
import routedetail.RouteLoadedListener

class RouteEventHandler(
    private val onRouteLoaded: RouteLoadedListener,
    private val onEmpty: EmptyListener,
) {
    suspend operator fun invoke(event: RouteEvent) {
        when (event) {
            is RouteEvent.RouteSelectedEvent -> onRouteLoaded(event.route, event.selectedStop)
            is RouteEvent.NoRouteEvent -> onEmpty()
        }
    }
}
