package app.preferences

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethod
import data.CardRepository
import kotlinx.coroutines.flow.first
import usecases.PaymentMethodsRequestProvider

/** The user's settings a reserve's screen reads: the zone's payment methods the user holds. */
class PreferencesStore(
    private val cards: CardRepository,
    private val requestProvider: PaymentMethodsRequestProvider,
) {
    /** The current zone's payment method of [type] when the user holds one of it, else [Error.NotFound]. */
    suspend fun getZonePaymentMethod(type: ZonePaymentMethod.Type): Resource<Error, ZonePaymentMethod> =
        when (val result = cards.getZonePaymentMethods(requestProvider.provide()).first { it !is Resource.Loading }) {
            is Resource.Success -> result.data
                .firstOrNull { it.zonePaymentMethod.type == type && it.userPaymentMethods.isNotEmpty() }
                ?.let { Resource.Success(it.zonePaymentMethod) }
                ?: Resource.Failure(Error.NotFound)
            is Resource.Failure -> result
            Resource.Loading -> Resource.Loading
        }
}
