/*
 * Loads what is needed to pay for a card's offer and carries out the purchase, publishing a
 * ViewState and one-off Commands through BaseStateViewModel. refresh waits for the payment methods
 * to stop loading, picks the card whose token matches, and fetches the offer. If either is missing
 * the state is Error, otherwise Ready. purchaseOffer marks a Ready state as Loading, runs the
 * purchase, sets it back to Idle and reports the outcome as a command.
 */
package app.meep.mycard.ui.compose.detail.screen.offer

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.domain.models.paymentmethod.ZoneCardProduct
import app.meep.domain.models.paymentmethod.ZoneCardProductId
import base.BaseStateViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payment.CardProductHolder
import payment.PaymentMethodItem
import payment.ZoneCardPurchaser
import usecases.PaymentMethodsRequestProvider

/**
 * Paying for the offer [offerId] for the user's card [token]: the offer, the card and the user's
 * other payment methods in the current zone; [purchaseOffer] buys it with the one chosen.
 */
class OfferPaymentViewModel(
    private val token: PaymentMethodToken,
    private val offerId: ZoneCardProductId,
    private val products: CardProductHolder,
    private val requestProvider: PaymentMethodsRequestProvider,
) : BaseStateViewModel<OfferPaymentViewModel.ViewState, OfferPaymentViewModel.Command>(initialState = ViewState.Loading) {

    /**
     * Loading lasts until refresh finishes; Error means the card or the offer could not be had.
     */
    sealed class ViewState {
        data object Loading : ViewState()

        data object Error : ViewState()

        data class Ready(
            val product: ZoneCardProduct,
            val zoneCard: PaymentMethod.TransportCard,
            val paymentMethods: List<PaymentMethod>,
            val purchaseState: PurchaseState = PurchaseState.Idle,
        ) : ViewState() {
            enum class PurchaseState { Idle, Loading }
        }
    }

    /**
     * One-off events for the screen, kept apart from the lasting ViewState.
     */
    sealed class Command {
        data class PaymentError(val error: app.meep.domain.common.state.Error) : Command()

        data object PaymentSuccess : Command()
    }

    /** Loads offer, card and methods again; a purchase under way keeps its state. */
    fun refresh() {
        ioCoroutineScope.launch {
            val repository = products.repository
            // `first` waits for the first result that is not Loading. A failure ends the wait too
            // and leaves an empty list below.
            val methods = repository.getPaymentMethods(requestProvider.provide()).first { it !is Resource.Loading }
            val all = (methods as? Resource.Success)?.data.orEmpty()
            // The card must be among the returned methods and be a TransportCard, or the state
            // becomes Error.
            val card = all.firstOrNull { it.token == token.value } as? PaymentMethod.TransportCard
            val product = repository.getOffer(token.value, offerId)
            if (card == null || product !is Resource.Success) {
                emitState(ViewState.Error)
                return@launch
            }
            // The new state is built from the current one, so a purchase under way keeps its
            // Loading flag through a refresh; coming from Loading or Error, it starts Idle. The
            // card itself is removed from the payment choices.
            updateState { current ->
                ViewState.Ready(
                    product = product.data,
                    zoneCard = card,
                    paymentMethods = all - card,
                    purchaseState = (current as? ViewState.Ready)?.purchaseState ?: ViewState.Ready.PurchaseState.Idle,
                )
            }
        }
    }

    /** Buys the offer for the card, charged to [paymentMethod]. */
    fun purchaseOffer(paymentMethod: PaymentMethodItem) {
        // Only a Ready state changes; from Loading or Error the state stays as it is, yet the
        // purchase still runs.
        updateState { (it as? ViewState.Ready)?.copy(purchaseState = ViewState.Ready.PurchaseState.Loading) ?: it }
        ioCoroutineScope.launch {
            // The chosen method's token is handed over through a lambda, while token.value names
            // the card the offer is bought for.
            val result = ZoneCardPurchaser(products.repository) { paymentMethod.token.value }.purchase(token.value, offerId)
            // Idle is restored before the command, after success and failure alike.
            updateState { (it as? ViewState.Ready)?.copy(purchaseState = ViewState.Ready.PurchaseState.Idle) ?: it }
            when (result) {
                is Resource.Success -> emitCommand(Command.PaymentSuccess)
                is Resource.Failure -> emitCommand(Command.PaymentError(result.error))
                // A Loading result emits no command.
                Resource.Loading -> Unit
            }
        }
    }
}
