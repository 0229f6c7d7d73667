/*
 * Maps a domain zone payment method to its display data and chooses the localized title for its
 * type.
 */
package app.common.mycard.ui.model

import android.content.Context
import app.common.R
import app.meep.domain.models.paymentmethod.ZonePaymentMethod
import app.meep.domain.models.paymentmethod.ZonePaymentMethod.Type

fun ZonePaymentMethodView.localizedTitle(context: Context): String = context.getString(
    when (type) {
        // Tallinja and Motion cards share one title; Pecunpay and Unknown both fall back to the
        // generic payment methods text.
        Type.TallinjaCard -> R.string.zone_card_title
        Type.MotionCard -> R.string.zone_card_title
        Type.VirtualizedTransportCard -> R.string.virtualized_card_title
        Type.PecunpayCard -> R.string.payment_methods
        Type.DigitalTransportCard -> R.string.digital_card_title
        Type.Unknown -> R.string.payment_methods
    }
)

fun ZonePaymentMethod.toUi(): ZonePaymentMethodView =
    ZonePaymentMethodView(
        type = type,
        paymentMethodUpdateType = paymentMethodUpdateType,
        token = token,
        maxCardsCount = type.maxCardsCount,
        deleteFromList = type == Type.PecunpayCard
    )
