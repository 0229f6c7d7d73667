/*
 * Manages one zone card on a detail screen. refresh loads the saved payment methods, picks the one
 * whose token matches, and publishes it as a loading, success or failure resource. deleteZoneCard
 * removes the card and posts commands. Every operation is keyed by the constructor token, and
 * screen actions reach the UI only through the command stream.
 */
package app.common.mycard.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.common.models.cards.PaymentMethodView
import app.meep.common.models.cards.toPaymentMethodView
import app.meep.domain.common.state.Resource
import app.meep.domain.models.exception.GetPaymentMethodException
import app.meep.domain.models.paymentmethod.PaymentMethod
import coroutines.collectInto
import coroutines.launchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import livedata.SingleLiveEvent
import usecases.DeletePaymentMethodUseCase
import usecases.GetPaymentMethodUseCase

class ZoneCardViewModel(
    private val token: String,
    private val deletePaymentMethodUseCase: DeletePaymentMethodUseCase,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
) : ViewModel() {
    /**
     * Commands the screen reacts to; deleteZoneCard and navigateToTransactionHistory are the only
     * writers.
     */
    private val _command = SingleLiveEvent<ZoneCardCommand>()
    val command: LiveData<ZoneCardCommand> get() = _command

    private val _paymentMethod =
        MutableLiveData<Resource<GetPaymentMethodException, PaymentMethodView.ZoneCardView>>()
    val paymentMethod: LiveData<Resource<GetPaymentMethodException, PaymentMethodView.ZoneCardView>> get() = _paymentMethod

    fun deleteZoneCard() {
        launchCoroutine {
            deletePaymentMethodUseCase(token)
                .collect {
                    // The Loading check is separate from the chain below, so a Loading state posts
                    // only Loading, a Success posts Back to leave the screen, and a Failure posts
                    // Error.
                    if (it is Resource.Loading) {
                        _command.value = ZoneCardCommand.Loading
                    }
                    if (it is Resource.Success) {
                        _command.value = ZoneCardCommand.Back
                    } else if (it is Resource.Failure) {
                        _command.value = ZoneCardCommand.Error
                    }
                }
        }
    }

    fun navigateToTransactionHistory() {
        _command.value = ZoneCardCommand.TransactionsHistory
    }

    fun refresh() {
        launchCoroutine {
            // Calls the use case's repository and request provider directly, so the full list of
            // payment methods arrives here and is filtered below.
            getPaymentMethodUseCase.repository
                .getPaymentMethods(getPaymentMethodUseCase.requestProvider.provide())
                // Picks the zone card with this token out of the loaded payment methods
                .map {
                    // A token match that is not a ZoneCard fails the safe cast and becomes
                    // NotFound, as does no match at all; any load failure is reported as Unknown
                    // whatever its cause.
                    when (it) {
                        is Resource.Success -> (it.data
                            .firstOrNull { paymentMethod -> paymentMethod.token == token } as? PaymentMethod.ZoneCard)
                            ?.let { card -> Resource.Success(card) }
                            ?: Resource.Failure(GetPaymentMethodException.NotFound)
                        is Resource.Failure -> Resource.Failure(GetPaymentMethodException.Unknown)
                        is Resource.Loading -> Resource.Loading
                    }
                }
                .map {
                    // Converts the domain card into its view form, narrowing the result to
                    // ZoneCardView; failure errors pass through unchanged.
                    when (it) {
                        is Resource.Loading -> Resource.Loading
                        is Resource.Success ->
                            Resource.Success(it.data.toPaymentMethodView() as PaymentMethodView.ZoneCardView)

                        is Resource.Failure ->
                            Resource.Failure(it.error)
                    }
                }
                .collectInto(_paymentMethod, viewModelScope, Dispatchers.IO)
        }
    }
}
