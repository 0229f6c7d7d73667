package app.search

import app.meep.domain.models.coordinate.Coordinate

/** Where a search's map opens ([currentCoordinate] at [zoom]) and the way it draws. */
data class PlacesUiState(
    val currentCoordinate: Coordinate = Coordinate.empty,
    val zoom: Float = 14f,
    val route: List<Coordinate> = emptyList(),
)
