package app.repository

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.reserve.ReserveService
import app.network.apiCall
import app.network.orThrow

/** The legs of reserves: cancelling a reserve's trip. */
class LegRepository internal constructor(private val service: ReserveService) {
    /** Cancels the trip of the reserve [reserveToken]. */
    suspend fun submit(reserveToken: String): Resource<Error, Unit> = apiCall { service.cancelReserve(reserveToken).orThrow() }
}
