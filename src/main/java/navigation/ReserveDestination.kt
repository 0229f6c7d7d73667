package navigation

import app.meep.domain.models.reserve.ReserveLeg
import app.meep.domain.models.reserve.TravelTicket

/** Where a tap in the trip history leads. */
sealed class ReserveDestination {
    /** The reserve in progress with this token. */
    data class Reserve(val token: String) : ReserveDestination()

    /** A leg's company-zone booking. */
    data class PelviNexLeg(val token: String) : ReserveDestination()

    /** Book again a company-zone leg whose booking failed. */
    data class PelviNexLegRetry(val token: String) : ReserveDestination()

    /** Cancel a company-zone leg's booking. */
    data class PelviNexLegCancel(val token: String) : ReserveDestination()

    /** The operator's ticket of a leg. */
    data class Ticket(val ticket: TravelTicket) : ReserveDestination()

    /** A reserve booked on the operators' own pages: its legs' link. */
    data class Legs(val reserve: app.meep.domain.models.reserve.Reserve) : ReserveDestination()

    /** A past trip. */
    data class TripDetail(val trip: app.meep.domain.models.reserve.Reserve) : ReserveDestination()

    /** One leg of a past trip. */
    data class TripDetailWithLeg(val trip: app.meep.domain.models.reserve.Reserve, val leg: ReserveLeg) : ReserveDestination()

    /** The tap could not be followed. */
    data class Error(val error: Throwable) : ReserveDestination()
}
