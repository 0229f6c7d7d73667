package app.map

import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapMarkerModel

/**
 * What the home map shows: its markers, the one selected, and where its camera is to be.
 */
data class HomeUiState(
    val markers: Set<MapMarkerModel> = emptySet(),
    val selectedMarker: MapMarkerModel? = null,
    val cameraPosition: Coordinate = Coordinate.empty,
    val zoom: Float = MapPreferences.DEFAULT_ZOOM,
)

/** The place picked on the map, if any. */
data class PlacesUiState(
    val place: MapMarkerModel? = null,
)
