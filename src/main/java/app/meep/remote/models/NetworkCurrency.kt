/*
 * Currency code plus the number of fraction digits used to scale minor-unit amounts.
 */
package app.meep.remote.models

data class NetworkCurrency(
    val currencyCode: String,
    val fractionDigits: Int
)
