package app.meep.domain.models.reserve

import app.meep.domain.models.Fare
import app.meep.domain.models.Place
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.tripplan.TripPlanResult
import java.io.Serializable
import java.util.Date

/**
 * A booking. [toPlace] is null when it has no destination; [companyZones] are the zones it books.
 */
data class Reserve(
    val date: Date,
    val fromPlace: Place,
    val toPlace: Place?,
    val reserveLegs: List<ReserveLeg>,
    val confirmed: Boolean,
    val fullyCancelled: Boolean,
    val token: String,
    val zoneName: String?,
    val ticketYear: Int,
    val ticketNumber: Int,
    val distance: Double,
    val ticketRef: String?,
    val startDate: Date?,
    val endDate: Date?,
    val expirationDate: Date?,
    val companyZones: List<PelviNex>,
    val virtual: Boolean,
    val fare: Fare?,
    val tripPlanResult: TripPlanResult?,
    val cancelable: Boolean,
) : Serializable {
    /** Where a reserve stands: not yet started, under way, ended, or cancelled. */
    enum class State { Scheduled, InProgress, Finished, Cancelled }

    private fun legReserve(token: String): PelviNexLegReserve? =
        reserveLegs.mapNotNull { it.pelviNexLegReserve }.firstOrNull { it.token == token }

    /** After this date, cancelling the company-zone booking [token] is not refunded; null if it has none. */
    fun getNoRefundCancellationLimitDate(token: String): Date? = legReserve(token)?.noRefundCancellationLimitDate

    /** The date by which the company-zone booking [token] must be started. */
    fun activationActionLimitDate(token: String): Date? = legReserve(token)?.activationActionLimitDate
}
