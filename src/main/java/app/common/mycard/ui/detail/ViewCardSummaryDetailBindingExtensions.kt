/*
 * Fills a transport card summary view from a PaymentMethod.TransportCard. The public bind writes
 * the number, bonus, title and validity text, then hands the status and type labels to two private
 * helpers. It can also centre the text views. A missing discount or expiration date shows a
 * localized placeholder in the same template instead.
 */
package app.common.mycard.ui.detail

import android.view.Gravity
import app.common.R
import app.meep.domain.models.paymentmethod.PaymentMethod
import bindings.bind
import strings.getString
import formatting.formatted
import app.common.databinding.ViewCardSummaryDetailBinding
import colors.mutedColor
import colors.primaryColor

fun ViewCardSummaryDetailBinding.bind(
    transportCard: PaymentMethod.TransportCard,
    centered: Boolean = false
) {
    cardNumberText.text = getString(R.string.key_id, transportCard.cardNumber)

    // A null discount still goes through the bonus template, so the label prefix stays visible.
    val bonus = transportCard.discount ?: getString(R.string.value_bonus_no_bonus)
    bonusText.text = getString(R.string.key_bonus, bonus)

    cardTitle.bind(transportCard.name) {
        getString(R.string.key_subscription_type, it)
    }

    // Dates show as two-digit day, two-digit month and four-digit year.
    val validUntil = transportCard.expirationDate?.formatted("dd/MM/yyyy")
        ?: getString(R.string.value_valid_until_not_activated)

    validUntilText.text = getString(R.string.valid_until, validUntil)

    showStatus(transportCard)
    showType(transportCard)

    // With the default false, the gravity set by the layout is kept.
    if (centered) {
        listOf(
            cardNumberText,
            bonusText,
            cardTitle,
            validUntilText,
            typeText
        ).forEach {
            it.gravity = Gravity.CENTER
        }

        extraView.gravity = Gravity.CENTER
    }
}

private fun ViewCardSummaryDetailBinding.showStatus(transportCard: PaymentMethod.TransportCard) {

    // The label and colour are chosen together. Expired and pending-to-charge are muted, and every
    // other status, null included, uses the primary colour.
    val resAndColor = when (transportCard.status) {
        PaymentMethod.TransportCard.TransportCardStatus.ACTIVE -> R.string.value_status_active to primaryColor
        PaymentMethod.TransportCard.TransportCardStatus.EXPIRED -> R.string.value_status_expired to mutedColor
        PaymentMethod.TransportCard.TransportCardStatus.NOT_ACTIVE -> R.string.value_status_not_activated to primaryColor
        PaymentMethod.TransportCard.TransportCardStatus.PENDING_TO_CHARGE -> R.string.value_status_pending_to_charge to mutedColor
        null -> R.string.empty to primaryColor
    }

    statusText.text = getString(resAndColor.first)
    statusText.setTextColor(resAndColor.second)
}

private fun ViewCardSummaryDetailBinding.showType(transportCard: PaymentMethod.TransportCard) {

    // There is no else branch, so any new Type value must be mapped here.
    val resId = when (transportCard.type) {
        PaymentMethod.TransportCard.Type.DIGITAL -> R.string.value_type_digital
        PaymentMethod.TransportCard.Type.VIRTUAL -> R.string.value_type_physical
    }

    typeText.text = getString(R.string.key_type, getString(resId))
}
