/*
 * Holds a whole reserve, or one of its legs, in the shape the trip detail screen shows. It is
 * built by toTripDetailUI and is Serializable.
 */
package app.meep.common.models.trips

import app.meep.domain.models.Fare
import app.meep.domain.models.Place
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.mostRelevant
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReserveLeg
import app.meep.domain.models.tripplan.TripPlanResult
import java.io.Serializable
import java.util.Date

/** A past trip, or one leg of it, as its detail screen shows it. */
data class TripDetailUI(
    val token: String,
    val from: Place,
    val to: Place?,
    val date: Date,
    val reserveLegs: List<ReserveLeg>,
    val tripPlanResult: TripPlanResult?,
    val companyZones: List<PelviNex>,
    val fare: Fare?,
    val fullyCancelled: Boolean,
) : Serializable {
    /**
     * Collects the transport modes of all the legs and lets mostRelevant choose between them. For
     * a single-leg detail, that leg's mode is the only candidate.
     */
    fun mostRelevantTransportMode(): TransportMode? = reserveLegs.map { it.transportMode }.mostRelevant()
}

/** The whole trip, or only [leg] of it when one is given. */
fun Reserve.toTripDetailUI(leg: ReserveLeg? = null): TripDetailUI =
    if (leg == null) {
        // For the whole trip, every field is copied from the reserve as it is.
        TripDetailUI(token, fromPlace, toPlace, date, reserveLegs, tripPlanResult, companyZones, fare, fullyCancelled)
    } else {
        // For one leg, the token, places, start date and cancellation come from the leg. The
        // company zone and fare come from the leg's pelviNexLegReserve when it has one, and from
        // the whole reserve otherwise. The trip plan is always the reserve's.
        TripDetailUI(
            token = leg.token,
            from = leg.fromPlace,
            to = leg.toPlace,
            date = leg.startDate,
            reserveLegs = listOf(leg),
            tripPlanResult = tripPlanResult,
            companyZones = leg.pelviNexLegReserve?.let { listOf(it.pelviNex) } ?: companyZones,
            fare = leg.pelviNexLegReserve?.fare ?: fare,
            fullyCancelled = leg.fullyCancelled,
        )
    }
