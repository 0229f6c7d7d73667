/*
 * Describes one purchasable top-up, where only finalPrice is required and basePrice and discount
 * may be absent.
 */
package app.meep.domain.models.paymentmethod

import app.meep.domain.models.Fare

data class TopUpOption(
    val id: String,
    val name: String,
    val description: String?,
    val basePrice: Fare?,
    val discount: Fare?,
    val finalPrice: Fare,
    val extraDescription: String? = null,
)
