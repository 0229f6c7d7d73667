package app.meep.domain.models.paymentmethod

/** The token of the payment method chosen to pay with; [Empty] while none is chosen. */
@JvmInline
value class PaymentMethodToken(val value: String) {
    fun isNotBlank(): Boolean = value.isNotBlank()

    companion object {
        val Empty = PaymentMethodToken("")
    }
}
