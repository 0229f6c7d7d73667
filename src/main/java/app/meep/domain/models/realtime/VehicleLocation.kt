package app.meep.domain.models.realtime

import app.meep.domain.models.coordinate.Coordinate

/**
 * Where a booked vehicle is now.
 */
data class VehicleLocation(
    val coordinate: Coordinate,
)
