/*
 * Turns a network flight into the domain Flight: the company code and flight number are joined
 * into a reference, a present id is wrapped, and the departure time text is parsed.
 */
@file:JvmName("NetworkFlightKt")

package app.meep.remote.models.airport

import app.meep.domain.models.airport.Flight
import app.meep.domain.models.airport.FlightId
import app.meep.domain.models.airport.FlightNumberReference
import app.meep.domain.models.coordinate.Coordinate

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun NetworkFlight.toFlight(): Flight {
    // For example, "AB" and "123" give the reference "AB123".
    val flightReference = FlightNumberReference(iatCompany + flightNumber)
    val flightId = id?.let { FlightId(it) }

    // The departure text must end in a literal Z, which is dropped with no zone conversion; any
    // other shape throws DateTimeParseException.
    return Flight(
        domainFlightNumberReference = flightReference,
        flightId = flightId,
        iatCompany = iatCompany,
        flightNumber = flightNumber,
        iatAirportFrom = iatAirportFrom,
        estimatedDateFrom = LocalDateTime.parse(
            estimatedDateFrom,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        ),
        iatAirportTo = iatAirportTo,
        flightState = flightState,
        terminalFrom = terminalFrom,
        onboardingGate1 = onboardingGate1,
        coordinateAirport = Coordinate(41.287857, 2.070227),
        null
    )
}
