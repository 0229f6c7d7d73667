/*
 * Pairs one payment method with the top-up options offered for it.
 */
package app.meep.domain.models.paymentmethod

data class PaymentMethodTopUpOptions(
    val paymentMethod: PaymentMethod,
    val topUpOptions: List<TopUpOption>
)
