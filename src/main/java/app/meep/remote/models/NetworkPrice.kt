/*
 * Price as received: a currency plus an integer amount value.
 */
package app.meep.remote.models

data class NetworkPrice(
    val currency: NetworkCurrency,
    val value: Int
)
