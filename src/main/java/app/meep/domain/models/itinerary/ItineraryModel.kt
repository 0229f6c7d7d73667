package app.meep.domain.models.itinerary

import app.meep.domain.models.Fare
import app.meep.domain.models.Place
import app.meep.domain.models.gamification.GamificationScore
import java.io.Serializable
import java.util.Date

/**
 * One way to make a searched trip. [distance] is in metres, [duration] in seconds and [co2eq] in
 * kilograms. [fareNotFullyAvailable] is set when part of the fare needs a payment method.
 */
data class Itinerary(
    val uiid: String,
    val from: Place,
    val to: Place,
    val startTime: Date,
    val endTime: Date,
    val distance: Double,
    val duration: Int,
    val itineraryFare: Fare?,
    val co2eq: Double?,
    val fareNotFullyAvailable: Boolean,
    val legs: List<ItineraryLeg>,
    val attributes: ItineraryAttributes,
    val preReserveToken: String?,
    val gamificationScore: GamificationScore?,
) : Serializable {
    /** The ids of the company zones its legs run in. */
    val companyZonesId: List<String>
        get() = legs.filterIsInstance<ItineraryLeg.PelviNexLeg>().map { it.pelviNex.id }.distinct()

    /** Booking it takes a payment method: it has a price to pay. */
    val paymentMethodNeeded: Boolean
        get() = (itineraryFare?.price?.quantity ?: 0.0) > 0.0
}
