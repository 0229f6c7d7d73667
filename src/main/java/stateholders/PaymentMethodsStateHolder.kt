package stateholders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.meep.domain.models.paymentmethod.PaymentMethod

/** The method the user last made the default on this screen; null until one is. */
class PaymentMethodsStateHolder {
    var selected: PaymentMethod? by mutableStateOf(null)
        private set

    fun select(paymentMethod: PaymentMethod) {
        selected = paymentMethod
    }
}
