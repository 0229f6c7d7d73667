/*
 * Models what a promotion takes off a price: a fixed fare, a percentage, or an unknown kind that
 * keeps its raw number.
 */
package app.meep.domain.models.promotions

import app.meep.domain.models.Fare
import java.io.Serializable

/**
 * What a promotion takes off a price.
 */
sealed class PromotionDiscount : Serializable {
    data class Amount(val fare: Fare) : PromotionDiscount()

    data class Percent(val percentage: Double) : PromotionDiscount()

    data class Unknown(val value: Double) : PromotionDiscount()
}
