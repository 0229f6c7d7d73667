/*
 * Declares the Retrofit endpoints for reserves and for the company zones they refer to. Calls that
 * return NetworkReserve or a list throw on a non-2xx status. cancel and delete return a bare
 * Response instead, so the caller decides what an error status means.
 */
package app.meep.reserve

import app.meep.remote.models.NetworkTripPlanOptions
import app.meep.remote.models.booking.reserve.NetworkReserve
import app.meep.remote.models.booking.reserve.NetworkReserveListResponse
import app.meep.remote.models.tripplan.NetworkPelviNex
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's reserve endpoints, and the company zones that reserves refer to.
 */
internal interface ReserveService {
    /** [authorization]: "Bearer " and the session's token; the backend lists that user's reserves. */
    @GET("reserves")
    suspend fun getReserves(
        @Header("Authorization") authorization: String?,
        @Query("status") status: String,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("filter") filters: List<String>?,
        @Query("wait") shouldWait: Boolean? = null,
    ): NetworkReserveListResponse

    /**
     * clientId defaults to null, which Retrofit leaves out of the query, so the plain fetch and
     * the status poll share this endpoint.
     */
    @GET("reserves/{token}")
    suspend fun getReserve(@Path("token") token: String, @Query("clientId") clientId: String? = null): NetworkReserve

    @PUT("reserves/{token}")
    suspend fun updateReserve(@Path("token") token: String, @Query("reenterFlow") reenterFlow: Boolean): NetworkReserve

    @POST("reserves")
    suspend fun createReserve(@Body options: NetworkTripPlanOptions, @Query("initiator") initiator: String): NetworkReserve

    @POST("reserves/{holdId}/payment")
    suspend fun sendPayment(
        @Path("holdId") holdId: String,
        @Query("paymentMethodId") paymentMethodId: String,
        @Body paymentRequest: Map<String, String>,
    ): NetworkReserve

    @POST("reserves/{token}/cancel")
    suspend fun cancelReserve(@Path("token") token: String): Response<Unit>

    @POST("reserves/{token}/confirm")
    suspend fun confirmReserve(@Path("token") token: String): NetworkReserve

    @DELETE("reserves/{token}")
    suspend fun deleteReserve(@Path("token") token: String): Response<Unit>

    /**
     * ReserveRepository fetches the zones once and keeps them for converting every reserve after
     * that.
     */
    @GET("pelvinexes")
    suspend fun getPelviNexes(): List<NetworkPelviNex>
}
