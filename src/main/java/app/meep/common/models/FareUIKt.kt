@file:JvmName("FareUIKt")

package app.meep.common.models

import android.content.Context
import app.meep.common.R
import app.meep.domain.models.Fare
import app.meep.domain.models.Price
import java.text.NumberFormat
import java.util.Currency

/**
 * The fare as shown: the price in the context's locale, marked as approximate when the fare is
 * only an estimate.
 */
fun Fare.toUI(context: Context): FareUI {
    val amount = price.format(context)
    return FareUI(
        fare = when (type) {
            Fare.Type.FIXED -> amount
            Fare.Type.ESTIMATED -> context.getString(R.string.fare_estimated, amount)
        },
        originalPrice = originalPrice,
        farePriceInfo = farePriceInfo,
    )
}

private fun Price.format(context: Context): String {
    val format = NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0])
    runCatching { format.currency = Currency.getInstance(currency) }
    return format.format(quantity)
}

/** The price alone in the default locale, as a currency amount. */
fun Price.toHuman(): String {
    val format = NumberFormat.getCurrencyInstance()
    runCatching { format.currency = Currency.getInstance(currency) }
    return format.format(quantity)
}

/** The fare as shown to the user; same text as [toUI]'s fare. */
fun Fare.toHuman(context: Context): String = toUI(context).fare
