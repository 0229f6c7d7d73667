package app.meep.domain.models.airport

/** Airline code and flight number together, such as "VY1234". */
data class FlightNumberReference(val value: String)
