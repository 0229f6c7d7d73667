package app.meep.domain.models.coordinate

import java.io.Serializable

/**
 * A point on the map, in degrees.
 */
data class Coordinate(val lat: Double, val lon: Double) : Serializable {
    companion object {
        /** Stands for no coordinate. */
        val empty = Coordinate(0.0, 0.0)
    }
}
