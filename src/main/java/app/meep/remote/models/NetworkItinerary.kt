/*
 * Holds one itinerary as received by the remote layer: its endpoints, times, distance, fare, legs,
 * six integer ratings and optional gamification scores, which the mapping code turns into a domain
 * Itinerary.
 */
package app.meep.remote.models

import java.time.Instant

data class NetworkItinerary(
    val uiid: String,
    val from: NetworkTripPlanPlace?,
    val to: NetworkTripPlanPlace?,
    val startTime: Instant,
    val endTime: Instant,
    val distance: Double,
    val duration: Int,
    val co2eq: Float?,
    val itineraryFare: NetworkItineraryFare?,
    val legs: List<NetworkLeg>,
    val meepness: Int,
    val quickness: Int,
    val cheapness: Int,
    val ecofriendliness: Int,
    val healthiness: Int,
    val comfort: Int,
    val gamifications: List<NetworkItineraryGamification>?
)
