package app.meep.domain.models.reserve

import app.meep.domain.models.airport.Flight
import app.meep.domain.models.itinerary.Itinerary
import app.reserveleg.ReserveLegButtonAction

/**
 * A reserve as its detail screen shows it, with one entry per leg, in the order of [Reserve.reserveLegs],
 * and the flight the trip was planned for, if any.
 */
data class ReserveWithActions(
    val reserve: Reserve,
    val legs: List<ReserveLegWithActions>,
    val flight: Flight? = null,
)

/** One leg of a reserve on its detail screen, with the button its card offers, if any. */
data class ReserveLegWithActions(
    val reserveLeg: ReserveLeg,
    val button: ReserveLegButtonAction? = null,
)

/** The itinerary the reserve was booked from, or null when it carries no trip plan. */
val Reserve.itinerary: Itinerary? get() = tripPlanResult?.itineraries?.firstOrNull()

/** Whether the operator cancelled the company-zone booking of one of the reserve's legs. */
val Reserve.isCancelledByOperator: Boolean
    get() = reserveLegs.any { it.pelviNexLegReserve?.cancelledOperator == true }
