package payment

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.paymentmethod.ZoneCardProduct
import text.BodyText
import text.TitleText

/** What is being paid for: the offer's name, price and cycle, and the networks it is valid on. */
@Composable
fun PaymentMethodRow(product: ZoneCardProduct, modifier: Modifier = Modifier) {
    Column(modifier) {
        TitleText(product.name)
        BodyText(stringResource(R.string.offer_payment_price, product.price))
        BodyText(stringResource(R.string.offer_payment_cycle, product.cycleLengthDays + product.extensionLengthDays))
        product.products.forEach { BodyText(it.description) }
    }
}
