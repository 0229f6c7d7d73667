package app.payment

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethod
import data.CardRepository
import kotlinx.coroutines.flow.first
import usecases.PaymentMethodsRequestProvider

/** The user's payment methods as a reserve's screen asks about them. */
class PaymentRepository(
    private val cards: CardRepository,
    private val requestProvider: PaymentMethodsRequestProvider,
) {
    /** Whether the user holds a prepaid (Pecunpay) card in the current zone; false when that can't be read. */
    suspend fun hasPecunpayCard(): Boolean {
        val result = cards.getZonePaymentMethods(requestProvider.provide()).first { it !is Resource.Loading }
        return result is Resource.Success && result.data.any {
            it.zonePaymentMethod.type == ZonePaymentMethod.Type.PecunpayCard && it.userPaymentMethods.isNotEmpty()
        }
    }
}
