/*
 * Function types that the route detail's parts take as callbacks. StopSelectCallback and
 * StopSelectCallbackWithIndex share the same (Stop, Int) shape, so a lambda written for one fits
 * the other.
 */
package routedetail

import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route

// What the route detail's parts tell their screen.

typealias ExpandChangeListener = (Boolean) -> Unit
typealias EmptyListener = () -> Unit
typealias RouteLoadedListener = (Route, Stop?) -> Unit
typealias StopSelectCallback = (Stop, Int) -> Unit
typealias StopSelectCallbackWithIndex = (Stop, Int) -> Unit
typealias StopTapCallback = (Stop) -> Unit
typealias VisibilityListener = (Boolean) -> Unit
