package app.meep.domain.models.reserve

import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.mostRelevant
import java.util.Date

/** The reserve with [token]; throws NoSuchElementException when none has it. */
fun List<Reserve>.findReserve(token: String): Reserve = first { it.token == token }

/** Reserves of this status come in one page (those in progress); past ones are paged. */
val ReserveStatus.isSinglePage: Boolean get() = this == ReserveStatus.IN_PROGRESS

/** Cancelled, ended once its end date has passed, scheduled before its start date, else under way. */
val Reserve.state: Reserve.State
    get() = when {
        fullyCancelled -> Reserve.State.Cancelled
        endDate?.before(Date()) == true -> Reserve.State.Finished
        startDate?.after(Date()) == true -> Reserve.State.Scheduled
        else -> Reserve.State.InProgress
    }

/** The transport mode that best names the reserve's legs, or null when several share it. */
fun Reserve.mostRelevantTransportMode(): TransportMode? = reserveLegs.map { it.transportMode }.mostRelevant()

/** Whether the operator cancelled the company-zone booking [token] of one of the reserve's legs. */
fun Reserve.isLegCancelledByOperator(token: String): Boolean =
    reserveLegs.any { it.pelviNexLegReserve?.let { leg -> leg.token == token && leg.cancelledOperator } == true }
