package app.meep.domain.models.promotions

/**
 * How often a promotion can be used.
 */
sealed class PromotionInfo {
    object InfiniteUses : PromotionInfo()

    data class LimitedUses(val totalUses: Int, val usedUses: Int) : PromotionInfo()
}
