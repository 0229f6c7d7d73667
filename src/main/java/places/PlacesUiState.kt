package places

import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import mapmodel.MapPolygonModel

/**
 * What a trip's map draws besides its vehicle: the user, the zone's operation areas, the walk to the vehicle. On
 * the home map: the point picked ([coordinate]), the places listed ([items]) and the one selected.
 */
data class PlacesUiState(
    val userPosition: Coordinate? = null,
    val operationAreas: Set<MapPolygonModel> = emptySet(),
    val walkingRoute: Set<MapLineModel> = emptySet(),
    val coordinate: Coordinate? = null,
    val items: List<Any> = emptyList(),
    val selectedItem: ListItem? = null,
    val markers: Set<MapMarkerModel> = emptySet(),
)
