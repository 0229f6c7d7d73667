package app.meep.domain.models.geometry

import app.meep.domain.models.coordinate.Coordinate

/**
 * A rectangle on the map between its south-west and north-east corners.
 */
data class CoordinateBounds(val southwest: Coordinate, val northeast: Coordinate) {
    val center: Coordinate
        get() = Coordinate((southwest.lat + northeast.lat) / 2, (southwest.lon + northeast.lon) / 2)

    operator fun contains(coordinate: Coordinate): Boolean =
        coordinate.lat in southwest.lat..northeast.lat && coordinate.lon in southwest.lon..northeast.lon
}

/** The area the map shows and the zoom it shows it at. */
data class CoordinateBoundsWithZoom(val bounds: CoordinateBounds, val zoom: Float)
