package mapconfig

import app.meep.domain.models.coordinate.Coordinate

/** How a screen's map starts and behaves: its camera, the user's location dot and gestures. */
data class MapSettings(
    val cameraPosition: Coordinate = Coordinate(0.0, 0.0),
    val zoom: Float = 13f,
    val showUserLocation: Boolean = false,
    val gesturesEnabled: Boolean = true,
)
