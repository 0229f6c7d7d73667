/*
 * Builds card items from any Context's string resources, each tied to one fixed zone payment
 * method type. A new item is built on every access, so the text follows the context's current
 * resources.
 */
@file:JvmName("CardsKt")

package app.meep.common.models.cards

import android.content.Context
import app.meep.common.R
import app.meep.domain.models.paymentmethod.ZonePaymentMethod

val Context.digitalCard: CardItemUI
    get() {
        return CardItemUI(
            title = getString(R.string.digital_subscription),
            message = getString(R.string.digital_subscription_message),
            zonePaymentMethodType = ZonePaymentMethod.Type.DigitalTransportCard
        )
    }

/**
 * This has the same shape as digitalCard, but uses the virtualized strings and type.
 */
val Context.virtualizedCard: CardItemUI
    get() {
        return CardItemUI(
            title = getString(R.string.virtualized_card),
            message = getString(R.string.virtualized_card_message),
            zonePaymentMethodType = ZonePaymentMethod.Type.VirtualizedTransportCard
        )
    }
