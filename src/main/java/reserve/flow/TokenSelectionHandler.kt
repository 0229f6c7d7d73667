/*
 * Acts as a token selection callback that stores the chosen payment token in shared state; the
 * footer reads that state to enable the booking and QR buttons.
 */
package reserve.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.paymentmethod.PaymentMethodToken

internal class TokenSelectionHandler(
    private val selectedToken: MutableState<PaymentMethodToken>,
) : (PaymentMethodToken) -> Unit {

    override fun invoke(token: PaymentMethodToken) {
        selectedToken.value = token
    }
}
