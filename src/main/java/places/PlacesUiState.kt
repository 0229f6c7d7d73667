package places

import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import mapmodel.MapPolygonModel

/** What a trip's map draws besides its vehicle: the user, the zone's operation areas, the walk to the vehicle. */
data class PlacesUiState(
    val userPosition: Coordinate? = null,
    val operationAreas: Set<MapPolygonModel> = emptySet(),
    val walkingRoute: Set<MapLineModel> = emptySet(),
    val markers: Set<MapMarkerModel> = emptySet(),
)
