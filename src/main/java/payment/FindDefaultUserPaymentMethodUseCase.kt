/*
 * Emits one result: the usable default method, else the first usable one, else
 * PaymentMethodNotFoundException. It waits for the first answer from the card repository that is
 * not Loading.
 */
package payment

import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.PaymentMethodNotFoundException
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import data.CardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import usecases.PaymentMethodsRequestProvider

/**
 * The user's payment method to pay in the company zones [invoke] is given: the default one of
 * those usable there, else the first; a failure when there is none.
 */
class FindDefaultUserPaymentMethodUseCase(
    private val cards: CardRepository,
    private val requestProvider: PaymentMethodsRequestProvider,
) {
    operator fun invoke(companyZonesId: List<String>): Flow<Resource<Exception, PaymentMethod>> = flow {
        val request = requestProvider.provide()
        // Without a zone in the request, no lookup is made.
        if (request.zoneId == null) {
            emit(Resource.Failure(PaymentMethodNotFoundException()))
            return@flow
        }
        // A state other than success or failure ends the flow without emitting.
        when (val answer = cards.getPaymentMethods(request).first { it !is Resource.Loading }) {
            is Resource.Success -> {
                // A method is usable when it has no zone restriction, when no zones are asked for,
                // or when it shares a zone. Asked for [a], a method limited to [b] drops out and
                // one limited to [a, b] stays.
                val usable = answer.data.filter { method ->
                    method.canBeUsedOnCzid.let { it == null || companyZonesId.isEmpty() || it.any(companyZonesId::contains) }
                }
                val method = usable.firstOrNull { it.isDefault } ?: usable.firstOrNull()
                emit(if (method != null) Resource.Success(method) else Resource.Failure(PaymentMethodNotFoundException()))
            }
            is Resource.Failure -> emit(Resource.Failure(Exception(answer.error.message)))
            else -> Unit
        }
    }
}
