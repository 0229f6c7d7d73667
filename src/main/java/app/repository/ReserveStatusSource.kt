package app.repository

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.tripplan.TripStatus
import app.meep.reserve.ReserveApi
import onthego.OnTheGoRepository

/** The status of a reserve's trip on the go, and the user's word that they are at its pickup point. */
class ReserveStatusSource internal constructor(
    private val onTheGo: OnTheGoRepository,
    private val reserveApi: ReserveApi,
) {
    /** The trip's status, or null when the reserve has no trip on the go or it can't be read. */
    suspend fun tripStatus(reserveToken: String): TripStatus? =
        (onTheGo.getTripStatus(reserveToken) as? Resource.Success)?.data

    /** "I am here": the user is at the pickup point, where the vehicle waits. */
    suspend fun confirm(reserveToken: String): Resource<Error, Reserve> = reserveApi.confirmReserve(reserveToken)
}
