package app.meep.domain.models.reserve

import app.meep.domain.models.itinerary.Itinerary

/** A reserve as its detail screen shows it, with one entry per leg, in the order of [Reserve.reserveLegs]. */
data class ReserveWithActions(
    val reserve: Reserve,
    val legs: List<ReserveLegWithActions>,
)

/** One leg of a reserve on its detail screen. */
data class ReserveLegWithActions(
    val reserveLeg: ReserveLeg,
)

/** The itinerary the reserve was booked from, or null when it carries no trip plan. */
val Reserve.itinerary: Itinerary? get() = tripPlanResult?.itineraries?.firstOrNull()

/** Whether the operator cancelled the company-zone booking of one of the reserve's legs. */
val Reserve.isCancelledByOperator: Boolean
    get() = reserveLegs.any { it.pelviNexLegReserve?.cancelledOperator == true }
