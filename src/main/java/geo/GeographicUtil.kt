/*
 * Computes the haversine distance between two coordinates, converting degrees to radians first.
 */
package geo

import app.meep.domain.models.coordinate.Coordinate
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Great-circle (haversine) distances on a spherical Earth, in metres.
 */
class GeographicUtil {
    fun distance(from: Coordinate, to: Coordinate): Double {
        val lat1 = Math.toRadians(from.lat)
        val lat2 = Math.toRadians(to.lat)
        val dLat = lat2 - lat1
        val dLon = Math.toRadians(to.lon - from.lon)
        // h is the haversine of the central angle; two points one degree of latitude apart give
        // about 111,195 m.
        val h = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_METRES * asin(sqrt(h))
    }

    companion object {
        const val EARTH_RADIUS_METRES = 6_371_000.0
    }
}
