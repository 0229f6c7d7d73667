package app.meep.domain.models.tripplanOptions

import app.meep.domain.models.Place
import app.meep.domain.models.airport.FlightId

/**
 * Where a trip goes, with the flight to catch there when the destination is an airport.
 */
data class Destination(
    val place: Place,
    val flightId: FlightId? = null,
)

fun Place.toDestination(flightId: FlightId? = null): Destination = Destination(this, flightId)
