/*
 * Pairs a service name with one gamification score for an itinerary.
 */
package app.meep.remote.models

data class NetworkItineraryGamification(
    val service: String,
    val score: Float
)
