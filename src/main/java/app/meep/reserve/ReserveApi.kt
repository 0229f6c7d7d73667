/*
 * Declares the reservation operations: listing, reading, observing, creating, updating, paying
 * for, confirming, cancelling and deleting reserves. Every call except cancelReserve reports its
 * outcome as a Resource of Error and a result. For observeReserve that Resource is emitted over a
 * Flow; the other calls are suspend functions that return it.
 */
package app.meep.reserve

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReservePageInfo
import app.meep.domain.models.reserve.ReserveStatus
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate

interface ReserveApi {

    /**
     * Only status and pageInfo are required; the date range and the untyped filters list default
     * to null.
     */
    suspend fun getReserves(
        status: ReserveStatus,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        pageInfo: ReservePageInfo,
        filters: List<*>? = null,
    ): Resource<Error, List<Reserve>>

    suspend fun getReserveDetails(itineraryId: String): Resource<Error, Reserve>

    fun observeReserve(
        reserverId: String,
        platform: String,
    ): Flow<Resource<Error, Reserve>>

    /**
     * Unlike getReserves, status and dates arrive as plain strings and there is no paging.
     */
    suspend fun fetchReserves(
        status: String,
        startDate: String,
        endDate: String,
        shouldWait: Boolean,
    ): Resource<Error, List<Reserve>>

    suspend fun updateReserve(
        itineraryId: String,
        reenterFlow: Boolean,
    ): Resource<Error, Reserve>

    suspend fun createReserve(
        tripPlanOptions: TripPlanOptions,
        initiator: String,
    ): Resource<Error, Reserve>

    suspend fun sendPayment(
        holdId: String,
        paymentMethodId: String,
        paymentRequest: String,
    ): Resource<Error, Reserve>

    /**
     * This call neither suspends nor returns a value, so callers receive no outcome from it.
     */
    fun cancelReserve(reserveId: String)

    suspend fun fetchReserve(
        reserveId: String,
    ): Resource<Error, Reserve>

    suspend fun getReserveStatus(
        reserveId: String,
        clientId: String,
    ): Resource<Error, Reserve>

    suspend fun deleteReserve(
        reserveId: String
    ): Resource<Error, Unit>

    suspend fun confirmReserve(
        reserveId: String,
    ): Resource<Error, Reserve>
}
