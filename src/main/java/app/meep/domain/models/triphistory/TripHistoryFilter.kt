package app.meep.domain.models.triphistory

import app.meep.domain.models.reserve.ReserveStatus
import app.meep.domain.models.transactionhistory.DateRange

/** Which of the user's trips the history lists; the date range applies to past trips only. */
data class TripHistoryFilter(
    val reserveStatus: ReserveStatus = ReserveStatus.IN_PROGRESS,
    val dateRange: DateRange = DateRange.ALL,
)
