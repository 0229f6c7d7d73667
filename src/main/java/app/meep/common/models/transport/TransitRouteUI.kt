/*
 * Holds the display data for one transit route: mode, route type, line name, two color ints and
 * the icon source.
 */
package app.meep.common.models.transport

import app.meep.domain.models.pelviNex.RouteType
import app.meep.domain.models.pelviNex.TransportMode

data class TransitRouteUI(
    val transportMode: TransportMode,
    val routeType: RouteType,
    val transitIcon: TransitIcon,
    val line: String,
    val color: Int,
    val pelviNexColor: Int,
) {

    /**
     * Sealed, so a `when` over the icon kind covers both cases without an else branch.
     */
    sealed class TransitIcon {
        object Drawable : TransitIcon()
        data class Custom(val iconUrl: String) : TransitIcon()
    }
}
