/*
 * Books a searched itinerary with the backend and reports the outcome as a flow of resource
 * states. createReserve first emits loading. It then loads the company zones, which are kept in
 * the repository after the first successful fetch, and posts the booking with the session's bearer
 * token. It maps the answer together with those zones into a domain Reserve. HTTP refusals become
 * a MeepApiException built from the parsed error body, I/O failures are emitted as they are, and
 * any other exception leaves the flow uncaught.
 */
package reservedata

import app.auth.SessionRepository
import app.common.common.api.MeepApiError
import app.common.common.api.MeepApiErrorResponse
import app.common.common.api.MeepApiException
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.Reserve
import app.meep.remote.models.booking.reserve.NetworkReserve
import app.meep.remote.models.booking.reserve.NetworkReserveWithCompanyZones
import app.meep.remote.models.booking.reserve.toReserve
import app.meep.remote.models.tripplan.toPelviNex
import geo.GeographicUtil
import geo.PolyUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import resource.ResourceState
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** What the backend is asked to book: the itinerary's pre-reserve and how it is paid. */
data class NetworkCreateReserveRequest(
    val preReserveToken: String,
    val companyZones: List<String>,
    val paymentMethod: Boolean,
    val preferredPaymentMethodToken: String?,
)

/** The backend's booking of a searched itinerary. */
interface BookingService {
    @POST("reserves/itinerary")
    suspend fun createReserve(@Header("Authorization") authorization: String?, @Body request: NetworkCreateReserveRequest): NetworkReserve

    @GET("pelvinexes")
    suspend fun getPelviNexes(): List<app.meep.remote.models.tripplan.NetworkPelviNex>
}

/** Books searched itineraries; a refusal carries the backend's errors in a [MeepApiException]. */
class ReserveRepository(private val service: BookingService, private val sessions: SessionRepository) {
    private val polyUtil = PolyUtil()
    /**
     * Filled by zones() on its first successful fetch and reused for every later booking. It is
     * never cleared here, so zones changed on the backend are not seen again by this instance.
     */
    private var companyZones: List<PelviNex>? = null

    /**
     * If getPelviNexes throws, the cache stays null and the exception reaches createReserve's
     * catch blocks, so the next booking tries the fetch again.
     */
    private suspend fun zones(): List<PelviNex> =
        companyZones ?: service.getPelviNexes().map { it.toPelviNex(polyUtil) }.also { companyZones = it }

    fun createReserve(
        companyZones: List<String>,
        preReserveToken: String,
        paymentMethod: Boolean,
        preferredPaymentMethodToken: String?,
    ): Flow<ResourceState<Reserve>> = flow {
        // Emitted before any network work, so collectors can show progress even when the call then
        // fails.
        emit(ResourceState.loading())
        val answer = try {
            // With no session the header value is null, and Retrofit then sends the request
            // without an Authorization header.
            val authorization = sessions.session.value?.let { "Bearer ${it.accessHashToken}" }
            // The zones are fetched before the booking is posted, so a failure here stops the
            // booking from being sent at all.
            val pelviNexes = zones()
            val reserve = service.createReserve(
                authorization,
                NetworkCreateReserveRequest(preReserveToken, companyZones, paymentMethod, preferredPaymentMethodToken),
            )
            ResourceState.success(
                NetworkReserveWithCompanyZones(reserve, pelviNexes)
                    .toReserve(polyUtil, GeographicUtil(), GamificationOptions(parse = false, gamificationPelviNexId = "")),
            )
        } catch (e: HttpException) {
            // When the response has no error body, or the body is not parseable JSON, the
            // exception carries a null error response.
            ResourceState.error(MeepApiException(e.response()?.errorBody()?.string()?.let(::parseErrors)))
        } catch (e: java.io.IOException) {
            ResourceState.error(e)
        }
        emit(answer)
    }

    /**
     * Any JSON failure yields null instead of throwing. Missing fields fall back to the opt*
     * defaults: 0 for the timestamp and an empty string for text. A body without "errors" gives a
     * null error list.
     */
    private fun parseErrors(body: String): MeepApiErrorResponse? = runCatching {
        val json = JSONObject(body)
        val errors = json.optJSONArray("errors")
        MeepApiErrorResponse(
            json.optLong("timestamp"),
            errors?.let {
                (0 until it.length()).map { i ->
                    val error = it.getJSONObject(i)
                    // An error without "args" gets an empty list through orEmpty().
                    val args = error.optJSONArray("args")
                    MeepApiError(
                        error.optString("id"), error.optString("message"), error.optString("level"),
                        error.optString("category"), error.optString("categoryAlt"),
                        args?.let { a -> (0 until a.length()).map(a::getString) }.orEmpty(),
                    )
                }
            },
        )
    }.getOrNull()
}
