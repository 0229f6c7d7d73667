package app.payment

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethod
import app.meep.domain.models.reserve.Reserve
import app.meep.reserve.ReserveApi
import data.CardRepository
import payment.FindDefaultUserPaymentMethodUseCase
import kotlinx.coroutines.flow.first
import usecases.PaymentMethodsRequestProvider

/** The user's payment methods as a reserve's screen asks about them. */
class PaymentRepository(
    private val cards: CardRepository,
    private val requestProvider: PaymentMethodsRequestProvider,
    private val reserveApi: ReserveApi,
) {
    /** Pays [reserve] with the user's default payment method usable in its company zones. */
    suspend fun pay(reserve: Reserve): Resource<*, Reserve> {
        val method = FindDefaultUserPaymentMethodUseCase(cards, requestProvider)(reserve.companyZones.map { it.id })
            .first { it !is Resource.Loading }
        if (method !is Resource.Success) return method as Resource.Failure<*>
        return reserveApi.sendPayment(reserve.token, method.data.token, "")
    }

    /** Whether the user holds a prepaid (Pecunpay) card in the current zone; false when that can't be read. */
    suspend fun hasPecunpayCard(): Boolean {
        val result = cards.getZonePaymentMethods(requestProvider.provide()).first { it !is Resource.Loading }
        return result is Resource.Success && result.data.any {
            it.zonePaymentMethod.type == ZonePaymentMethod.Type.PecunpayCard && it.userPaymentMethods.isNotEmpty()
        }
    }
}
