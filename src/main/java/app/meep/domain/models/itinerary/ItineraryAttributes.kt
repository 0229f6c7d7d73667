package app.meep.domain.models.itinerary

import java.io.Serializable

/**
 * The server's scores of an itinerary, one per quality.
 */
data class ItineraryAttributes(
    val meepness: Int,
    val quickness: Int,
    val cheapness: Int,
    val ecofriendliness: Int,
    val healthiness: Int,
    val comfort: Int,
) : Serializable
