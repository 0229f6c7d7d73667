package journeys

import app.meep.common.models.ImageUI
import app.meep.domain.models.Fare
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.reserve.Reserve
import java.util.Date

/** How a journey of the list is shown: a QR ticket, a trip of several modes, a transit trip, or another. */
enum class JourneyType { QR_TICKET, MULTIMODAL, TRANSIT_TRIP, OTHER }

/** A row of the trip history's list, for the reserve with [token]. */
data class JourneyViewData(
    val type: JourneyType,
    val token: String,
    val title: String?,
    val mode: TransportMode?,
    val from: String,
    val to: String?,
    val fare: Fare?,
    val icon: ImageUI?,
    val startDate: Date?,
    val endDate: Date?,
    val virtual: Boolean,
    val fullyCancelled: Boolean,
    val expirationDate: Date?,
    val legs: List<ItineraryLeg>?,
    val state: Reserve.State,
)

/** The journey list's item. */
typealias Journey = JourneyViewData
