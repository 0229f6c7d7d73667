package app.meep.domain.models.tripplan

import app.meep.domain.models.paymentmethod.travelCard.PreReserveToken
import app.meep.domain.models.time.InstantRange

/** A priced trip of a scheduled service (a shuttle), held under [preReserveToken] until booked. */
data class TripInfo(
    val startTimeRange: InstantRange?,
    val price: Double?,
    val preReserveToken: PreReserveToken?,
)
