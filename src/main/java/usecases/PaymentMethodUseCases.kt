package usecases

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import data.CardRepository
import kotlinx.coroutines.flow.Flow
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
)

class DeletePaymentMethodUseCase(private val repository: CardRepository) {
    operator fun invoke(token: String): Flow<Resource<Error, Unit>> = repository.deletePaymentMethod(token)
}
