/*
 * Fare price as received from the network: an integer amount in the currency's minor units, a type
 * string, and an optional original price, promotion, info text and payment-method names.
 */
package app.meep.remote.models

import app.meep.remote.models.promotion.NetworkPromotion

data class NetworkFarePrice(
    val currency: NetworkCurrency,
    val value: Int,
    val farePriceType: String,
    val originalPrice: NetworkPrice?,
    val promotion: NetworkPromotion?,
    val farePriceInfo: String? = null,
    val providerPaymentMethods: List<String>? = null
)
