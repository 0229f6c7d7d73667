package app.meep.domain.models.geometry

import app.meep.domain.models.coordinate.Coordinate

/**
 * A box on the map between its [lowerLeft] (south-west) and [upperRight] (north-east) corners.
 */
data class CoordinateBounds(
    val lowerLeft: Coordinate,
    val upperRight: Coordinate,
) {
    val center: Coordinate
        get() = Coordinate((lowerLeft.lat + upperRight.lat) / 2, (lowerLeft.lon + upperRight.lon) / 2)

    /** Edges count as inside. */
    operator fun contains(coordinate: Coordinate): Boolean =
        coordinate.lat in lowerLeft.lat..upperRight.lat && coordinate.lon in lowerLeft.lon..upperRight.lon
}
