/*
 * Compile-time string identifiers for payment method kinds; const values are inlined wherever they
 * are used.
 */
@file:JvmName("NetworkPaymentMethodConstantsKt")

package app.meep.remote.models.paymentmethod

const val CREDIT_CARD = "CREDIT_CARD"

const val TUZSA_CARD = "TUZSA_CARD"
const val TALLINJA_CARD = "TALLINJA_CARD"
const val AVANZA_CARD = "AVANZA_CARD"
const val CYPRUS_MOTION_CARD = "CYPRUS_MOTION_CARD"
const val PAYPAL = "PAYPAL"
