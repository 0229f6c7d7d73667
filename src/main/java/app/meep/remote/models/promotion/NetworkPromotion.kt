package app.meep.remote.models.promotion

import java.time.LocalDate

/**
 * Promotion as sent by the server; null text fields become empty strings in the domain model.
 */
data class NetworkPromotion(
    val amount: Double,
    val currency: String,
    val pelviNexId: String,
    val endRedemptionDate: LocalDate,
    val id: String,
    val maxDiscountValue: Double,
    val minAmountValue: Double,
    val startRedemptionDate: LocalDate,
    val terms: String?,
    val type: NetworkPromotionType,
    val usesUses: Int,
    val title: String,
    val description: String?,
    val promotionUses: Int
)
