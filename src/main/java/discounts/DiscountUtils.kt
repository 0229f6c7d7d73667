package discounts

import app.meep.domain.models.promotions.PromotionDiscount

object DiscountUtils {
    /** Whether a leg's fare carries a promotion. */
    fun hasDiscount(discount: PromotionDiscount?): Boolean = discount != null
}
