package app.meep.domain.models

import app.meep.domain.models.paymentmethod.PaymentMethodType
import app.meep.domain.models.promotions.PromotionDiscount
import java.io.Serializable

/**
 * What a trip or product costs. [originalPrice] is the price before a promotion, shown struck
 * through; [providerPaymentMethods] lists the provider's own ways to pay it (a transit pass).
 */
data class Fare(
    val price: Price,
    val type: Type,
    val originalPrice: Price?,
    val farePriceInfo: String?,
    val promotion: PromotionDiscount?,
    val providerPaymentMethods: List<PaymentMethodType> = emptyList(),
) : Serializable {
    /** Constant names match the server's farePriceType values. */
    enum class Type {
        FIXED,
        ESTIMATED,
    }
}

/** A fixed fare of this amount in [currencyCode]. */
fun Double.toFare(currencyCode: String): Fare = Fare(
    price = toPrice(currencyCode),
    type = Fare.Type.FIXED,
    originalPrice = null,
    farePriceInfo = null,
    promotion = null,
)
