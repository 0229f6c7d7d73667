/*
 * Works as a plain callback: each token passed in replaces the previous value, and anything
 * reading the state then sees the new token.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.paymentmethod.PaymentMethodToken

/**
 * Stores the selected payment method token.
 */
class PaymentTokenSetter(val tokenState: MutableState<PaymentMethodToken?>) : (PaymentMethodToken) -> Unit {
    override fun invoke(token: PaymentMethodToken) {
        tokenState.value = token
    }
}
