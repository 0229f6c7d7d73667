package destinations

import app.meep.domain.models.reserve.Reserve

/** Where a journey of the trip history opens. */
sealed class JourneyDestination {
    /** The journey's own detail: its ticket, or the trip. */
    data class Detail(val reserve: Reserve) : JourneyDestination()
}
