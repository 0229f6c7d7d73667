package app.meep.domain.models.tripplan

import app.meep.domain.models.Place
import java.io.Serializable

/**
 * An end of a trip plan; [stopIndex] is its position on the transit trip.
 */
data class TripPlanPlace(
    val place: Place,
    val stopIndex: Int,
) : Serializable
