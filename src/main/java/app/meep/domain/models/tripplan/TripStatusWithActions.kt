package app.meep.domain.models.tripplan

import app.meep.domain.models.reserve.PelviNexLegReserveAction

/** A company-zone leg's trip status with the actions its operator allows now. */
data class TripStatusWithActions(
    val tripStatus: TripStatus,
    val actions: List<PelviNexLegReserveAction>,
)
