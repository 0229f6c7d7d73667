package location

/** Where the map's camera is asked to go. */
sealed class ReRoute {
    data class Coordinate(val coordinate: app.meep.domain.models.coordinate.Coordinate) : ReRoute()
}
