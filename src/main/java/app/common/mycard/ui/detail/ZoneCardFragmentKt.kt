/*
 * Fills the zone card view from a card model, formatting card number, customer number and type
 * into localized labels and deriving one status label.
 */
@file:JvmName("ZoneCardFragmentKt")

package app.common.mycard.ui.detail

import app.common.R
import app.common.databinding.ViewZoneCardBinding
import app.meep.common.models.cards.PaymentMethodView
import bindings.string
import extensions.applyText

internal fun ViewZoneCardBinding.bindZoneCard(card: PaymentMethodView.ZoneCardView) {
    balance.text = card.balance
    cardNumberLabel.text = string(R.string.card_number, card.cardNumber)
    cardCustomerNumberLabel.text = string(R.string.customer_number, card.customerNumber)
    cardType.text = string(R.string.card_type, card.cardTypeName)

    // Activation is checked first, so an inactive card shows invalid even when expired; expiry is
    // read only for activated cards.
    val cardStatusText = when {
        !card.isActivated -> string(R.string.status_card_invalid)
        card.isExpired!! -> string(R.string.status_card_expired)
        else -> string(R.string.status_card_valid)
    }

    cardStatus.applyText(string(R.string.card_status, cardStatusText))
}
