package map

import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import mapmodel.PlaceMarker

/**
 * What a screen's map shows: the camera's [center] and [zoom], the point it is moving to
 * ([coordinate]), the origin's and destination's markers, the route lines and the legs' departures.
 */
data class MapUiState(
    val center: Coordinate,
    val zoom: Float,
    val coordinate: Coordinate? = null,
    val originMapMarkers: Set<PlaceMarker> = emptySet(),
    val destinationMapMarkers: Set<PlaceMarker> = emptySet(),
    val routes: Set<MapLineModel> = emptySet(),
    /** The markers of where the trip's legs set off. */
    val departureMarkers: Set<MapMarkerModel> = emptySet(),
)
