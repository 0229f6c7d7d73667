package app.meep.domain.models.itinerary

import app.meep.domain.models.Fare

/** The fare chosen for one leg of an itinerary. */
data class LegFare(val fare: Fare?)

/** A leg run by an on-demand (or taxi) company. */
fun isOnDemand(leg: ItineraryLeg): Boolean =
    (leg as? ItineraryLeg.PelviNexLeg)?.pelviNex?.transportCategory?.isOnDemand() == true
