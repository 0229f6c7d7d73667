/*
 * Writes a picked payment token into a shared MutableState. PaymentSheetFooter reads that same
 * state to enable its next button.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.paymentmethod.PaymentMethodToken

class SelectPaymentTokenAction(
    private val selectedToken: MutableState<PaymentMethodToken>,
) : (PaymentMethodToken) -> Unit {
    override fun invoke(token: PaymentMethodToken) {
        selectedToken.value = token
    }
}
