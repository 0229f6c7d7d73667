/*
 * Holds a zone card offer as the backend sends it and maps it to the domain ZoneCardProduct, with
 * a request body for buying one. The mapping fills every optional field: a missing extension
 * counts as 0 days, a missing image as an empty string, a missing line list as empty, and missing
 * payment flags as false.
 */
package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.ProductLine
import app.meep.domain.models.paymentmethod.ProductValidityType
import app.meep.domain.models.paymentmethod.ZoneCardPaymentMethods
import app.meep.domain.models.paymentmethod.ZoneCardProduct
import app.meep.domain.models.paymentmethod.ZoneCardProductId

/** An offer for a zone card as the backend sends it. */
data class NetworkZoneCardProduct(
    val id: String,
    val name: String,
    val price: Int,
    val cycleLengthDays: Int,
    val extensionLengthDays: Int?,
    val cardImageUrl: String?,
    val products: List<NetworkProductLine>?,
    val showCreditCard: Boolean?,
    val showSepa: Boolean?,
)

/**
 * One line of what an offer includes. validityType must equal a ProductValidityType name exactly,
 * case included, so "anytime" does not match ANYTIME.
 */
data class NetworkProductLine(val validityType: String, val description: String)

/** Buys an offer with the payment method [paymentMethodToken]. */
data class NetworkBuyOfferRequest(val paymentMethodToken: String)

/** An unknown validity reads as ANYTIME. */
fun NetworkZoneCardProduct.toDomain() = ZoneCardProduct(
    id = ZoneCardProductId(id),
    name = name,
    price = price,
    cycleLengthDays = cycleLengthDays,
    extensionLengthDays = extensionLengthDays ?: 0,
    cardImageUrl = cardImageUrl.orEmpty(),
    products = products.orEmpty().map { line ->
        ProductLine(ProductValidityType.entries.firstOrNull { it.name == line.validityType } ?: ProductValidityType.ANYTIME, line.description)
    },
    paymentMethods = ZoneCardPaymentMethods(showCreditCard = showCreditCard ?: false, showSepa = showSepa ?: false),
)
