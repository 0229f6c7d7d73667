package app.meep.domain.models.tripplan

import app.meep.domain.models.itinerary.Itinerary
import java.io.Serializable
import java.util.Date

/**
 * The answer to a trip search; [searchId] names the search on the server.
 */
data class TripPlanResult(
    val date: Date,
    val from: TripPlanPlace?,
    val to: TripPlanPlace?,
    val itineraries: List<Itinerary>,
    val searchId: String,
    /** How many travel, when the search said so. */
    val passengers: Int? = null,
) : Serializable
