package data

import app.meep.remote.models.paymentmethod.NetworkAddPhysicalCardRequest
import app.meep.remote.models.paymentmethod.NetworkBuyOfferRequest
import app.meep.remote.models.paymentmethod.NetworkTallinjaType
import app.meep.remote.models.paymentmethod.NetworkZoneCardProduct
import app.meep.remote.models.paymentmethod.NetworkZonePaymentMethodsResponse
import app.meep.remote.models.transactions.NetworkTransactionsPage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's payment methods and transactions of the signed-in user ([authorization]: "Bearer " and the token). */
interface CardApi {
    /** The zone's kinds of payment method, each with the user's methods of that kind. */
    @GET("payment-methods")
    suspend fun getPaymentMethods(
        @Header("Authorization") authorization: String,
        @Query("zoneId") zoneId: String,
    ): List<NetworkZonePaymentMethodsResponse>

    @PUT("payment-methods/{token}/default")
    suspend fun setDefault(@Header("Authorization") authorization: String, @Path("token") token: String): Response<Unit>

    @DELETE("payment-methods/{token}")
    suspend fun delete(@Header("Authorization") authorization: String, @Path("token") token: String): Response<Unit>

    /** Which form of transport card the zone's kind [zonePaymentMethodToken] takes. */
    @GET("payment-methods/zone/{zonePaymentMethodToken}/tallinja-type")
    suspend fun getTallinjaType(
        @Header("Authorization") authorization: String,
        @Path("zonePaymentMethodToken") zonePaymentMethodToken: String,
    ): NetworkTallinjaType

    /** Adds the user's physical transport card to the zone's kind [zonePaymentMethodToken]. */
    @POST("payment-methods/zone/{zonePaymentMethodToken}/physical-card")
    suspend fun addPhysicalCard(
        @Header("Authorization") authorization: String,
        @Path("zonePaymentMethodToken") zonePaymentMethodToken: String,
        @Body request: NetworkAddPhysicalCardRequest,
    ): Response<Unit>

    /** Page [page] (from 0) of the user's transactions, newest first. */
    @GET("transactions")
    suspend fun getTransactions(
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
    ): NetworkTransactionsPage

    /** The offer [offerId] for the user's card [token]. */
    @GET("payment-methods/{token}/offers/{offerId}")
    suspend fun getOffer(
        @Header("Authorization") authorization: String,
        @Path("token") token: String,
        @Path("offerId") offerId: String,
    ): NetworkZoneCardProduct

    /** Buys the offer [offerId] for the user's card [token], paid as the request says. */
    @POST("payment-methods/{token}/offers/{offerId}/purchase")
    suspend fun buyOffer(
        @Header("Authorization") authorization: String,
        @Path("token") token: String,
        @Path("offerId") offerId: String,
        @Body request: NetworkBuyOfferRequest,
    ): Response<Unit>
}
