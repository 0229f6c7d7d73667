/*
 * Translates server payment method codes into domain PaymentMethodType values.
 */
package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.PaymentMethodType

/**
 * Matching is exact and case-sensitive; card variants keep the raw code, two codes share ZoneCard,
 * and anything else becomes Unknown.
 */
fun String.toPaymentMethodType(): PaymentMethodType = when (this) {
    "CREDIT_CARD" -> PaymentMethodType.CreditCard
    "PAYPAL" -> PaymentMethodType.Paypal
    "TALLINJA_CARD" -> PaymentMethodType.ZoneCard(this)
    "AVANZA_CARD" -> PaymentMethodType.DigitalTransportCard(this)
    "TUZSA_CARD" -> PaymentMethodType.VirtualizedTransportCard(this)
    "CYPRUS_MOTION_CARD" -> PaymentMethodType.ZoneCard(this)
    else -> PaymentMethodType.Unknown
}
