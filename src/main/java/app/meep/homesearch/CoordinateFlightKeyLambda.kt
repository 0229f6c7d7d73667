/*
 * Builds a new Koin parameter holder from origin, destination and flight, in that order, on each
 * call; any of the three may be null.
 */
package app.meep.homesearch

import app.meep.domain.models.airport.Flight
import app.meep.domain.models.coordinate.Coordinate
import org.koin.core.parameter.parametersOf

internal class CoordinateFlightKeyLambda(
    private val origin: Coordinate?,
    private val destination: Coordinate?,
    private val flight: Flight?,
) : () -> Any {
    override fun invoke(): Any = parametersOf(origin, destination, flight)
}
