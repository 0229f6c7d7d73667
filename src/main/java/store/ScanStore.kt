package store

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.remote.models.booking.reserve.NetworkTravelTicket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the QR scanner has done: the last scan's ticket or error, and whether the payment method list was closed. */
class ScanStore {
    private val _result = MutableStateFlow<Resource<Error, NetworkTravelTicket>?>(null)
    val result: StateFlow<Resource<Error, NetworkTravelTicket>?> = _result

    private val _paymentMethodClosed = MutableStateFlow(false)
    val paymentMethodClosed: StateFlow<Boolean> = _paymentMethodClosed

    fun onScanResult(result: Resource<Error, NetworkTravelTicket>) {
        _result.value = result
    }

    fun onPaymentMethodClosed() {
        _paymentMethodClosed.value = true
    }

    fun clear() {
        _result.value = null
        _paymentMethodClosed.value = false
    }
}
