/*
 * Picks the domain discount kind for a network promotion type, wrapping the value as a fare, a
 * percentage or an unknown value.
 */
package app.meep.remote.models.promotion

import app.meep.domain.models.promotions.PromotionDiscount
import app.meep.domain.models.toFare

fun NetworkPromotionType.toPromotionDiscount(value: Double, currencyCode: String?): PromotionDiscount {
    return when (this) {
        // A null currency code is passed on as an empty string.
        NetworkPromotionType.AMOUNT -> PromotionDiscount.Amount(fare = value.toFare(currencyCode ?: ""))
        NetworkPromotionType.PERCENT -> PromotionDiscount.Percent(percentage = value)
        NetworkPromotionType.UNKNOWN -> PromotionDiscount.Unknown(value = value)
    }
}
