/*
 * Maps a network promotion into a domain Promotion by turning null texts into empty strings,
 * turning amounts into fares in the promotion's currency, and marking whether its id is among the
 * seen promotions.
 */
package app.meep.remote.models.promotion

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.promotions.Promotion
import app.meep.domain.models.promotions.PromotionInfo
import app.meep.domain.models.toFare

fun NetworkPromotion.toDomain(pelviNex: PelviNex, seenPromotions: Set<String>): Promotion {
    // A promotionUses of 0 means unlimited uses; any other count, negatives included, becomes
    // limited uses paired with usesUses.
    val promotionInfo = if (promotionUses == 0) PromotionInfo.InfiniteUses
    else PromotionInfo.LimitedUses(
        promotionUses,
        usesUses
    )
    return Promotion(
        id = id,
        pelviNex = pelviNex,
        title = title,
        description = description ?: "",
        terms = terms ?: "",
        startRedemptionDate = startRedemptionDate,
        endRedemptionDate = endRedemptionDate,
        minimumAmount = minAmountValue.toFare(currency),
        maxDiscountValue = maxDiscountValue.toFare(currency),
        promotionInfo = promotionInfo,
        promotionDiscount = type.toPromotionDiscount(amount, currency),
        seenPromotions.contains(id)
    )
}
