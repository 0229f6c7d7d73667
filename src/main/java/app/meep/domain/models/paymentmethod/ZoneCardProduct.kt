package app.meep.domain.models.paymentmethod

/** Identifies an offer; a card's subscription title is the id of the offer that renews it. */
data class ZoneCardProductId(val value: String)

/**
 * An offer that can be bought for a zone card: [price] in the zone's currency for a cycle of
 * [cycleLengthDays] days (plus [extensionLengthDays]), valid on each of [products].
 */
data class ZoneCardProduct(
    val id: ZoneCardProductId,
    val name: String,
    val price: Int,
    val cycleLengthDays: Int,
    val extensionLengthDays: Int,
    val cardImageUrl: String,
    val products: List<ProductLine>,
    val paymentMethods: ZoneCardPaymentMethods,
)

/** One network or zone the offer is valid on, and when. */
data class ProductLine(val validityType: ProductValidityType, val description: String)

enum class ProductValidityType {
    ANYTIME,
}

/** The kinds of payment method the offer takes besides the zone's cards. */
data class ZoneCardPaymentMethods(val showCreditCard: Boolean, val showSepa: Boolean)
