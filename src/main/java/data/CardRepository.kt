package data

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.ZonePaymentMethodWithPaymentMethods
import app.meep.domain.models.paymentmethod.TallinjaType
import app.meep.domain.models.paymentmethod.ZoneCardProduct
import app.meep.domain.models.paymentmethod.ZoneCardProductId
import app.meep.remote.models.paymentmethod.NetworkBuyOfferRequest
import app.meep.remote.models.paymentmethod.NetworkAddPhysicalCardRequest
import app.meep.remote.models.paymentmethod.toDomain
import app.meep.remote.models.paymentmethod.toTallinjaType
import app.meep.remote.models.transactions.NetworkTransactionsPage
import app.network.apiCall
import app.network.orThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import usecases.PaymentMethodsRequest

/** The signed-in user's payment methods and cards, per zone. */
interface CardRepository {
    /** The zone's kinds of payment method with the user's methods of each. */
    fun getZonePaymentMethods(request: PaymentMethodsRequest): Flow<Resource<Error, List<ZonePaymentMethodWithPaymentMethods>>>

    /** Every payment method the user has in the request's zone. */
    fun getPaymentMethods(request: PaymentMethodsRequest): Flow<Resource<Error, List<PaymentMethod>>>

    fun setDefault(token: String): Flow<Resource<Error, Unit>>

    fun deletePaymentMethod(token: String): Flow<Resource<Error, Unit>>

    suspend fun getTransactions(page: Int): Resource<Error, NetworkTransactionsPage>

    /** The form of transport card the zone's kind [zonePaymentMethodToken] takes. */
    fun getTallinjaType(zonePaymentMethodToken: String): Flow<Resource<Error, TallinjaType>>

    /** Adds the physical transport card [cardNumber] to the zone's kind [zonePaymentMethodToken]. */
    fun addPhysicalCard(zonePaymentMethodToken: String, cardNumber: String): Flow<Resource<Error, Unit>>

    /** The offer [offerId] for the card [cardToken]. */
    suspend fun getOffer(cardToken: String, offerId: ZoneCardProductId): Resource<Error, ZoneCardProduct>

    /** Buys the offer [offerId] for the card [cardToken], paid with the payment method [paymentMethodToken]. */
    suspend fun buyCard(paymentMethodToken: String, cardToken: String, offerId: ZoneCardProductId): Resource<Error, Unit>
}

internal class RemoteCardRepository(
    private val api: CardApi,
    private val sessions: SessionRepository,
) : CardRepository {

    private fun authorization() = "Bearer ${sessions.session.value?.accessHashToken}"

    /** Loading, then the call's outcome; without a zone the call is not made. */
    private fun <T> call(request: PaymentMethodsRequest?, block: suspend () -> T): Flow<Resource<Error, T>> = flow {
        emit(Resource.Loading)
        emit(if (request != null && request.zoneId == null) Resource.Failure(Error.NotFound) else apiCall { block() })
    }

    override fun getZonePaymentMethods(request: PaymentMethodsRequest) = call(request) {
        api.getPaymentMethods(authorization(), request.zoneId!!).map { it.toDomain() }
    }

    override fun getPaymentMethods(request: PaymentMethodsRequest) = call(request) {
        api.getPaymentMethods(authorization(), request.zoneId!!).flatMap { it.toDomain().userPaymentMethods }
    }

    override fun setDefault(token: String) = call(null) { api.setDefault(authorization(), token).orThrow() }

    override fun deletePaymentMethod(token: String) = call(null) { api.delete(authorization(), token).orThrow() }

    override suspend fun getTransactions(page: Int) = apiCall { api.getTransactions(authorization(), page) }

    override fun getTallinjaType(zonePaymentMethodToken: String) = call(null) {
        api.getTallinjaType(authorization(), zonePaymentMethodToken).toTallinjaType()
    }

    override fun addPhysicalCard(zonePaymentMethodToken: String, cardNumber: String) = call(null) {
        api.addPhysicalCard(authorization(), zonePaymentMethodToken, NetworkAddPhysicalCardRequest(cardNumber)).orThrow()
    }

    override suspend fun getOffer(cardToken: String, offerId: ZoneCardProductId) =
        apiCall { api.getOffer(authorization(), cardToken, offerId.value).toDomain() }

    override suspend fun buyCard(paymentMethodToken: String, cardToken: String, offerId: ZoneCardProductId) = apiCall {
        api.buyOffer(authorization(), cardToken, offerId.value, NetworkBuyOfferRequest(paymentMethodToken)).orThrow()
    }
}
