package formatting

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** [amount] as money of [currencyCode] in the device's locale ("12,50 €"); a blank code gives the plain number. */
fun formatCurrency(amount: Double, currencyCode: String): String = NumberFormat.getCurrencyInstance().run {
    if (currencyCode.isBlank()) return NumberFormat.getNumberInstance().format(amount)
    currency = Currency.getInstance(currencyCode)
    format(amount)
}

/** Sentence case: the first letter upper case, as card type names are shown ("adult" gives "Adult"). */
fun String.normalize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
