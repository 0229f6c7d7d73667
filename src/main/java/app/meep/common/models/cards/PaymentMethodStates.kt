package app.meep.common.models.cards

import app.meep.domain.models.paymentmethod.PaymentMethod
import java.time.LocalDate

/** A card with no expiration date yet is not activated; methods that don't expire always are. */
val PaymentMethod.isActivated: Boolean
    get() = when (this) {
        is PaymentMethod.ZoneCard -> expirationDate != null
        is PaymentMethod.TransportCard -> expirationDate != null
        else -> true
    }

/** Past its expiration date (after the day itself); methods without a date never expire. */
fun PaymentMethod.isExpired(): Boolean = when (this) {
    is PaymentMethod.CreditCard -> expirationDate
    is PaymentMethod.ZoneCard -> expirationDate
    is PaymentMethod.TransportCard -> expirationDate
    else -> null
}?.isBefore(LocalDate.now()) ?: false
