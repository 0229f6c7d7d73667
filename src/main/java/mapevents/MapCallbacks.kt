package mapevents

import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapMarkerModel

/** What a map tells its screen: loaded, a tap on the map and a tap on a marker. */
data class MapCallbacks(
    val onMapLoaded: () -> Unit = {},
    val onMapClick: (Coordinate) -> Unit = {},
    val onMarkerClick: (MapMarkerModel) -> Unit = {},
)
