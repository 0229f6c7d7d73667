package mycard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.mycard.ui.list.BackPressAction
import app.common.mycard.ui.model.ItemPaymentMethod
import app.common.mycard.ui.model.expiredPaymentMethods
import app.common.mycard.ui.model.toUi
import app.meep.common.models.cards.PaymentMethodView
import app.meep.common.models.cards.toPaymentMethodView
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethodWithPaymentMethods
import data.CardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecases.GetPaymentMethodUseCase

/**
 * The user's cards in the zone, grouped under each kind of payment method the zone takes (a kind
 * the user has none of shows as empty); a card can be made the default or deleted.
 */
class MyCardListViewModel(
    private val repository: CardRepository,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
) : ViewModel() {

    private val cards = MutableStateFlow<Resource<Error, List<ItemPaymentMethod>>?>(null)

    /** The list as last loaded; nothing before the first [refreshData]. */
    val validateCards: Flow<Resource<Error, List<ItemPaymentMethod>>> = cards.filterNotNull()

    private val _expiredCardDetected = MutableSharedFlow<Boolean>(replay = 1)

    /** True after each load that finds an expired card. */
    val expiredCardDetected: Flow<Boolean> = _expiredCardDetected

    /** What back does; the list is opened from the app here, so back never leads elsewhere. */
    val backPressAction: LiveData<BackPressAction> = MutableLiveData()

    fun refreshData() {
        repository.getZonePaymentMethods(getPaymentMethodUseCase.requestProvider.provide())
            .onEach { resource ->
                cards.value = when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.flatMap { it.toItems() }).also {
                        _expiredCardDetected.emit(it.data.expiredPaymentMethods().isNotEmpty())
                    }
                    is Resource.Failure -> resource
                    Resource.Loading -> Resource.Loading
                }
            }
            .launchIn(viewModelScope)
    }

    /** Makes [paymentMethodView] the default; the outcome once it is known. */
    fun selectPaymentMethod(paymentMethodView: PaymentMethodView): LiveData<Resource<Error, Unit>> =
        repository.setDefault(paymentMethodView.token).filterNotLoading().asLiveData(viewModelScope.coroutineContext)

    fun deletePaymentMethod(paymentMethodView: PaymentMethodView): LiveData<Resource<Error, Unit>> =
        repository.deletePaymentMethod(paymentMethodView.token).filterNotLoading().asLiveData(viewModelScope.coroutineContext)

    private fun Flow<Resource<Error, Unit>>.filterNotLoading() =
        kotlinx.coroutines.flow.flow { collect { if (it !is Resource.Loading) emit(it) } }

    private fun ZonePaymentMethodWithPaymentMethods.toItems(): List<ItemPaymentMethod> {
        val zone = zonePaymentMethod.toUi()
        val methods = userPaymentMethods.map { method ->
            when (val view = method.toPaymentMethodView()) {
                is PaymentMethodView.ZoneCardView -> ItemPaymentMethod.Card.ZoneCard(zone, view)
                is PaymentMethodView.VirtualizedTransportCardView -> ItemPaymentMethod.Card.VirtualizedCard(zone, view)
                is PaymentMethodView.DigitalTransportCardView -> ItemPaymentMethod.Card.DigitalCard(zone, view)
                else -> ItemPaymentMethod.Card.PaymentMethod(zone, view)
            }
        }
        return listOf(ItemPaymentMethod.Title(this)) + methods.ifEmpty { listOf(ItemPaymentMethod.EmptyPaymentMethod(zone)) }
    }
}
