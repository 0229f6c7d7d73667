package app.places

import app.meep.domain.common.state.Error
import mapmodel.MapLineModel
import mapmodel.MapMarker
import mapmodel.MapPolygonModel

/** A kind of place the map can show. */
data class PlaceCategory(val id: String)

/** A filter the user set on the places the map shows. */
data class PlaceFilter(val id: String)

/**
 * What a map of places draws: its [markers], [lines] and [areas], the [categories] and [filters] chosen, and the
 * [error] of the last load, if it failed.
 */
data class PlacesUiState(
    val markers: Set<MapMarker> = emptySet(),
    val lines: Set<MapLineModel> = emptySet(),
    val areas: Set<MapPolygonModel> = emptySet(),
    val categories: Set<PlaceCategory> = emptySet(),
    val filters: Set<PlaceFilter> = emptySet(),
    val error: Error? = null,
)
