/*
 * Serializable bus route whose display name is chosen by its route type.
 */
package app.meep.domain.models.itinerary

import app.meep.domain.models.HexColor
import app.meep.domain.models.pelviNex.RouteType
import java.io.Serializable

data class BusRoute(
    val shortName: String,
    val longName: String,
    val color: HexColor,
    val headsign: String,
    val type: RouteType
) : Serializable {
    /**
     * Urban routes show shortName, interurban routes show longName.
     */
    val name: String
        get() = when (type) {
            RouteType.Urban -> shortName
            RouteType.InterUrban -> longName
        }
}
