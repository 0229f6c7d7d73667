package app.meep.domain.models.airport

import app.meep.domain.models.coordinate.Coordinate
import java.time.LocalDateTime

/**
 * A departing flight. Airports are IATA codes; [estimatedDateTo] is the arrival time when known.
 */
data class Flight(
    val domainFlightNumberReference: FlightNumberReference,
    val flightId: FlightId?,
    val iatCompany: String,
    val flightNumber: String,
    val iatAirportFrom: String,
    val estimatedDateFrom: LocalDateTime,
    val iatAirportTo: String,
    val flightState: String,
    val terminalFrom: String,
    val onboardingGate1: String,
    val coordinateAirport: Coordinate,
    val estimatedDateTo: LocalDateTime?,
)
