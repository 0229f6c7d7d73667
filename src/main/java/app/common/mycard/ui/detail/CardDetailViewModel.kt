/*
 * Backs a card detail screen: it deletes a card by token and looks up one payment method by token,
 * publishing each result as Resource values through its own LiveData. Both flows go to `into`
 * together with viewModelScope. The lookup loads the full payment method list and narrows it to
 * the token, turning errors into GetPaymentMethodException cases.
 */
package app.common.mycard.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.common.state.Resource.Failure
import app.meep.domain.common.state.Resource.Loading
import app.meep.domain.common.state.Resource.Success
import app.meep.domain.models.exception.GetPaymentMethodException
import app.meep.domain.models.exception.GetPaymentMethodException.NotFound
import app.meep.domain.models.exception.GetPaymentMethodException.Unknown
import app.meep.domain.models.paymentmethod.PaymentMethod
import kotlinx.coroutines.flow.map
import livedata.into
import usecases.DeletePaymentMethodUseCase
import usecases.GetPaymentMethodUseCase

class CardDetailViewModel(
    private val deletePaymentMethodUseCase: DeletePaymentMethodUseCase,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
) : ViewModel() {

    private val _delete = MutableLiveData<Resource<Error, Unit>>()
    val delete: LiveData<Resource<Error, Unit>> = _delete

    private val _paymentMethod = MutableLiveData<Resource<GetPaymentMethodException, PaymentMethod>>()
    val paymentMethod: LiveData<Resource<GetPaymentMethodException, PaymentMethod>> get() = _paymentMethod

    fun deleteCard(token: String) =
        deletePaymentMethodUseCase(token).into(_delete, viewModelScope)

    fun getPaymentMethod(
        token: String,
    ) {
        // Reads the list straight from the use case's repository, using a request from its request
        // provider.
        getPaymentMethodUseCase.repository
            .getPaymentMethods(getPaymentMethodUseCase.requestProvider.provide())
            .map {
                // Loading passes through unchanged, and any repository Failure becomes Unknown, so
                // the original error is not kept.
                when (it) {
                    is Loading -> Loading
                    is Success -> {
                        // If no method has this token, as with an empty list, the result is
                        // Failure(NotFound); when tokens repeat, the first match wins.
                        it.data
                            .find { it.token == token }
                            ?.let { Success(it) }
                            ?: Failure(NotFound)
                    }

                    is Failure -> Failure(Unknown)
                }
            }.into(_paymentMethod, viewModelScope)
    }

}
