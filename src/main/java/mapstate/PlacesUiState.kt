package mapstate

import app.meep.domain.models.PlaceType
import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapLineModel

/**
 * A place marked on a trip's map: the pickup and drop-off (with their [type]) or the vehicle. [key] is the
 * coordinate's text for a place, the company zone's id for the vehicle.
 */
data class MapMarkerModel(val key: String, val coordinate: Coordinate, val type: PlaceType?)

/** What a trip's map marks: its places and the planned line between them. */
data class PlacesUiState(
    val markers: Set<MapMarkerModel> = emptySet(),
    val lines: Set<MapLineModel> = emptySet(),
)
