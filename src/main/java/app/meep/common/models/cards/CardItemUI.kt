/*
 * Pairs a card's title and message with its zone payment method type.
 */
package app.meep.common.models.cards

import app.meep.domain.models.paymentmethod.ZonePaymentMethod

data class CardItemUI(
    val title: String,
    val message: String,
    val zonePaymentMethodType: ZonePaymentMethod.Type,
)
