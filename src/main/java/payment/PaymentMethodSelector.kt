/*
 * Lists the user's payment methods as a radio group, with a button to add another.
 * PaymentMethodSelector does not hold the choice itself. The row whose token equals
 * paymentMethodSelected shows as selected, and a tap only reports the item through
 * onPaymentMethodSelected, so the caller must pass the new token back for the mark to move.
 * PaymentMethodItem carries the token and the texts each row shows.
 */
package payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import text.BodyText
import text.TitleText

/** A payment method as a selector lists it: [label] (the card), [secondaryLabel] (its expiry or number). */
data class PaymentMethodItem(
    val token: PaymentMethodToken,
    val label: String,
    val secondaryLabel: String,
    val imageUrl: String = "",
)

/**
 * The user's [paymentMethods], one of them chosen ([paymentMethodSelected]), and an entry to add
 * another while [addNewPaymentEnabled].
 */
@Composable
fun PaymentMethodSelector(
    paymentMethods: List<PaymentMethodItem>,
    paymentMethodSelected: PaymentMethodToken?,
    modifier: Modifier = Modifier,
    addNewPaymentEnabled: Boolean = true,
    onPaymentMethodSelected: (PaymentMethodItem) -> Unit,
    onAddPaymentMethodClick: () -> Unit,
) {
    Column(modifier) {
        TitleText(stringResource(R.string.offer_payment_methods_title))
        paymentMethods.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPaymentMethodSelected(item) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection is by token equality: a null paymentMethodSelected marks no row, and
                // two items sharing a token would both show as selected.
                RadioButton(selected = item.token == paymentMethodSelected, onClick = { onPaymentMethodSelected(item) })
                Column {
                    BodyText(item.label)
                    // An empty secondaryLabel leaves the row with the label alone, without a blank
                    // second line.
                    if (item.secondaryLabel.isNotEmpty()) BodyText(item.secondaryLabel)
                }
            }
        }
        // When addNewPaymentEnabled is false, the button stays on screen but disabled and does not
        // call onAddPaymentMethodClick.
        TextButton(onClick = onAddPaymentMethodClick, enabled = addNewPaymentEnabled) {
            Text(stringResource(R.string.offer_payment_add_method))
        }
    }
}
