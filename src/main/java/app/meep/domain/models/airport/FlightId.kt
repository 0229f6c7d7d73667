package app.meep.domain.models.airport

import java.io.Serializable

/** The flight service's id of a flight. */
data class FlightId(val value: String) : Serializable
