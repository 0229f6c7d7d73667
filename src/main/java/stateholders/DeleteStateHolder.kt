package stateholders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.meep.domain.models.paymentmethod.PaymentMethod

/** The method whose deletion waits for the user's confirmation; null while none does. */
class DeleteStateHolder {
    var pendingConfirmation: PaymentMethod? by mutableStateOf(null)
        private set

    fun ask(paymentMethod: PaymentMethod) {
        pendingConfirmation = paymentMethod
    }

    fun dismiss() {
        pendingConfirmation = null
    }
}
