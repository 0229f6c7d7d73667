package location

import maps.MapFragment
import ui.dpToPx

/** Moves a map's camera to where a [ReRoute] asks, at [zoom], [paddingDp] from the edges. */
class RouteDrawer(val zoom: Float, private val paddingDp: Int) {
    fun focus(mapFragment: MapFragment, reRoute: ReRoute, onFocused: () -> Unit = {}) {
        when (reRoute) {
            is ReRoute.Coordinate -> mapFragment.zoomTo(listOf(reRoute.coordinate), dpToPx(paddingDp))
        }
        onFocused()
    }
}
