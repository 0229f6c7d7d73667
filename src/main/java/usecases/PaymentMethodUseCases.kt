package usecases

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethodWithPaymentMethods
import data.CardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import zone.ZoneRepository

/** Which payment methods to load: those of the zone [zoneId], null while no zone is known. */
data class PaymentMethodsRequest(val zoneId: String?)

/** Builds the request for the zone the user is in. */
class PaymentMethodsRequestProvider(private val zones: ZoneRepository) {
    fun provide() = PaymentMethodsRequest(zones.currentZone?.id)
}

/** Loads payment methods: callers ask [repository] with the request [requestProvider] gives. */
class GetPaymentMethodUseCase(
    val repository: CardRepository,
    val requestProvider: PaymentMethodsRequestProvider,
) {
    /** The current zone's kinds of payment method with the user's methods, once loaded. */
    suspend fun load(): Resource<Error, List<ZonePaymentMethodWithPaymentMethods>> =
        repository.getZonePaymentMethods(requestProvider.provide()).first { it !is Resource.Loading }
}

class DeletePaymentMethodUseCase(private val repository: CardRepository) {
    operator fun invoke(token: String): Flow<Resource<Error, Unit>> = repository.deletePaymentMethod(token)
}
