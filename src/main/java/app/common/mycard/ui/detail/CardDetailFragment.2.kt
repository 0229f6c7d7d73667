package app.common.mycard.ui.detail

import app.common.R
import app.common.databinding.CardDetailBinding
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.ACTIVE
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.EXPIRED
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.NOT_ACTIVE
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.PENDING_TO_CHARGE
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.Type.DIGITAL
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.Type.VIRTUAL
import extensions.getText
import extensions.load
import transformations.ExpiredTransformation
import views.gone
import views.show

/**
 * Only shows sections and never hides them again, except the renew container. Binding a second
 * card to the same layout keeps sections shown for the first card.
 */
fun CardDetailBinding.bind(
    transportCard: TransportCard,
    onRenewClick: () -> Unit,
) {
    // Expired cards get ExpiredTransformation on their image. Other cards load without a
    // transformation.
    cardImage.load(
        transportCard.imageDetailUrl,
        null,
        false,
        if (transportCard.isExpired()) ExpiredTransformation() else null
    )

    cardSummary.bind(
        card = transportCard,
    )

    // A card counts as a subscription card when a next voucher is queued on it.
    val isSubscriptionCard = transportCard.nextVoucherOnCard != null

    if (transportCard.isRechargeable) {
        renewSubscriptionContainer.show()
        // Renewal is disabled while a voucher is queued or when the card has no expiration date
        if (isSubscriptionCard || transportCard.expirationDate == null) {
            // This only ever disables the button and never re-enables it. The click listener is
            // attached either way.
            renewSubscription.isEnabled = false
        }
        renewSubscription.setOnClickListener { onRenewClick() }
    } else {
        renewSubscriptionContainer.gone()
    }

    if (isSubscriptionCard) {
        nextVoucherText.text = transportCard.nextVoucherOnCard
        followingSubscription.show()
    }

    // Virtual cards with a queued voucher skip the physical-card info. The subscription section
    // covers them instead.
    if (transportCard.type == TransportCard.Type.VIRTUAL && !isSubscriptionCard) {
        physicalCardInfo.show()
        renewInfoText.text = getText(getRenewInfoText(transportCard))
    }

    if (transportCard.deletable) {
        materialButtonDelete.show()
    }

    // Content is revealed only after every section above has been set up.
    content.show()
}

/**
 * From bind, this is only reached for VIRTUAL cards. A DIGITAL card or a null status yields the
 * empty string. ACTIVE and NOT_ACTIVE share one text.
 */
private fun getRenewInfoText(transportCard: TransportCard) = when (transportCard.type) {
    DIGITAL -> R.string.empty

    VIRTUAL -> {
        when (transportCard.status) {
            PENDING_TO_CHARGE -> R.string.card_detail_physical_pending_to_charge_info
            ACTIVE -> R.string.card_detail_physical_renew_info
            NOT_ACTIVE -> R.string.card_detail_physical_renew_info
            EXPIRED -> R.string.card_detail_physical_expired_info
            null -> R.string.empty
        }
    }
}
