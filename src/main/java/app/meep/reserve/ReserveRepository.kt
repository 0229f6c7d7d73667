/*
 * Turns the backend's reserve calls into Resource results and domain Reserves, running every
 * request inside apiCall. Each NetworkReserve is converted with the company zones, which the first
 * conversion or change fetches and later calls reuse. List queries send the session's bearer
 * token. observeReserve polls the status endpoint in a loop, while cancelReserve runs on this
 * class's own IO scope, so its callers never wait.
 */
package app.meep.reserve

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReservePageInfo
import app.meep.domain.models.reserve.ReserveStatus
import app.meep.remote.models.booking.reserve.NetworkReserve
import app.meep.remote.models.booking.reserve.NetworkReserveWithCompanyZones
import app.meep.remote.models.booking.reserve.toReserve
import app.meep.remote.models.toNetworkTripPlanOptions
import app.meep.remote.models.tripplan.toPelviNex
import app.network.apiCall
import app.network.orThrow
import geo.GeographicUtil
import geo.PolyUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.LoggerHolder
import java.time.LocalDate

/**
 * [ReserveApi] over the backend's reserve endpoints. Reserves refer to company zones by id, so the
 * zones are fetched once and kept.
 */
internal class ReserveRepository(
    private val service: ReserveService,
    private val polyUtil: PolyUtil,
    private val geographicUtil: GeographicUtil,
    private val sessions: SessionRepository,
) : ReserveApi {

    /**
     * SupervisorJob keeps one failing cancel from cancelling the scope and the cancels launched
     * after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Stays null until a fetch succeeds; a failed fetch stores nothing, so the next call tries
     * again.
     */
    private var companyZones: List<PelviNex>? = null

    /** Fetched before a request that changes a reserve, so a failure here can't hide a change made. */
    private suspend fun zones(): List<PelviNex> =
        companyZones ?: service.getPelviNexes().map { it.toPelviNex(polyUtil) }.also { companyZones = it }

    /**
     * Every conversion needs the zones, so even a plain read can trigger the first zones fetch.
     * Gamification parsing is switched off through NO_GAMIFICATION.
     */
    private suspend fun NetworkReserve.toDomain(): Reserve =
        NetworkReserveWithCompanyZones(this, zones()).toReserve(polyUtil, geographicUtil, NO_GAMIFICATION)

    override suspend fun getReserves(
        status: ReserveStatus,
        startDate: LocalDate?,
        endDate: LocalDate?,
        pageInfo: ReservePageInfo,
        filters: List<*>?,
    ): Resource<Error, List<Reserve>> = apiCall {
        // Filters are sent as their toString values, with Retrofit repeating the filter query
        // parameter once for each.
        service.getReserves(
            authorization(), status.name, startDate?.toString(), endDate?.toString(), pageInfo.page, pageInfo.size,
            filters?.map { it.toString() },
        ).content.map { it.toDomain() }
    }

    /**
     * Null when there is no session, and Retrofit then leaves the Authorization header out.
     */
    private fun authorization() = sessions.session.value?.let { "Bearer ${it.accessHashToken}" }

    override suspend fun getReserveDetails(itineraryId: String) = fetchReserve(itineraryId)

    /** Asks again every [POLL_MILLIS] while collected. */
    override fun observeReserve(reserverId: String, platform: String): Flow<Resource<Error, Reserve>> = flow {
        // Runs until the collector cancels. A Failure is emitted like any other result, and
        // polling carries on after it.
        while (true) {
            emit(getReserveStatus(reserverId, platform))
            // With 5_000 ms, a new status arrives about every five seconds plus the time the
            // request itself takes.
            delay(POLL_MILLIS)
        }
    }

    override suspend fun fetchReserves(
        status: String,
        startDate: String,
        endDate: String,
        shouldWait: Boolean,
    ): Resource<Error, List<Reserve>> = apiCall {
        // Unlike getReserves, no page, size or filters are sent; the wait flag passes straight
        // through.
        service.getReserves(authorization(), status, startDate, endDate, null, null, null, shouldWait).content.map { it.toDomain() }
    }

    override suspend fun updateReserve(itineraryId: String, reenterFlow: Boolean) =
        apiCall { zones(); service.updateReserve(itineraryId, reenterFlow).toDomain() }

    override suspend fun createReserve(tripPlanOptions: TripPlanOptions, initiator: String) =
        apiCall { zones(); service.createReserve(tripPlanOptions.toNetworkTripPlanOptions(), initiator).toDomain() }

    /**
     * The payment request string travels in a JSON body under the single key paymentRequest.
     */
    override suspend fun sendPayment(holdId: String, paymentMethodId: String, paymentRequest: String) =
        apiCall { zones(); service.sendPayment(holdId, paymentMethodId, mapOf("paymentRequest" to paymentRequest)).toDomain() }

    /**
     * Returns at once; a failure is only logged, and only when a logger is set, so the caller
     * never learns of it.
     */
    override fun cancelReserve(reserveId: String) {
        scope.launch {
            val result = apiCall { service.cancelReserve(reserveId).orThrow() }
            if (result is Resource.Failure) LoggerHolder.logger?.error("Cancel of $reserveId failed: ${result.error}")
        }
    }

    override suspend fun fetchReserve(reserveId: String) = apiCall { service.getReserve(reserveId).toDomain() }

    /**
     * clientId is the platform value from observeReserve and goes to the backend as a query
     * parameter.
     */
    override suspend fun getReserveStatus(reserveId: String, clientId: String) =
        apiCall { service.getReserve(reserveId, clientId).toDomain() }

    /**
     * Nothing is converted here, so this call never needs the company zones.
     */
    override suspend fun deleteReserve(reserveId: String): Resource<Error, Unit> = apiCall {
        service.deleteReserve(reserveId).orThrow()
    }

    override suspend fun confirmReserve(reserveId: String) = apiCall { zones(); service.confirmReserve(reserveId).toDomain() }

    private companion object {
        const val POLL_MILLIS = 5_000L

        /** Reserve lists show no gamification score. */
        val NO_GAMIFICATION = GamificationOptions(parse = false, gamificationPelviNexId = "")
    }
}
