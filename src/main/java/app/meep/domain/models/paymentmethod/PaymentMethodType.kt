package app.meep.domain.models.paymentmethod

import java.io.Serializable

/**
 * Kind of a payment method; [value] is the server's type code.
 */
sealed class PaymentMethodType : Serializable {
    abstract val value: String

    object CreditCard : PaymentMethodType() {
        override val value: String = "CREDIT_CARD"
    }

    object Paypal : PaymentMethodType() {
        override val value: String = "PAYPAL"
    }

    /** A zone's own top-up card (Tallinja, Cyprus Motion). */
    data class ZoneCard(override val value: String) : PaymentMethodType()

    data class DigitalTransportCard(override val value: String) : PaymentMethodType()

    data class VirtualizedTransportCard(override val value: String) : PaymentMethodType()

    object Unknown : PaymentMethodType() {
        override val value: String = "UNKNOWN"
    }
}

/**
 * True when one of the methods is a transport card, which pays the trip as a pass.
 */
fun List<PaymentMethodType>.isPaidWithTransitPass(): Boolean = any {
    it is PaymentMethodType.DigitalTransportCard || it is PaymentMethodType.VirtualizedTransportCard
}
