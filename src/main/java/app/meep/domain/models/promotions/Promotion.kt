package app.meep.domain.models.promotions

import app.meep.domain.models.Fare
import app.meep.domain.models.pelviNex.PelviNex
import java.time.LocalDate

/**
 * A discount a company zone offers between the redemption dates; [seen] once the user has looked
 * at it.
 */
data class Promotion(
    val id: String,
    val pelviNex: PelviNex,
    val title: String,
    val description: String,
    val terms: String,
    val startRedemptionDate: LocalDate,
    val endRedemptionDate: LocalDate,
    val minimumAmount: Fare,
    val maxDiscountValue: Fare,
    val promotionInfo: PromotionInfo,
    val promotionDiscount: PromotionDiscount,
    val seen: Boolean,
)
