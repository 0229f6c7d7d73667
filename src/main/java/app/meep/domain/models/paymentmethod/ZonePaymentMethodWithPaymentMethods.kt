package app.meep.domain.models.paymentmethod

/**
 * A zone's payment method with the user's methods of that kind.
 */
data class ZonePaymentMethodWithPaymentMethods(
    val zonePaymentMethod: ZonePaymentMethod,
    val userPaymentMethods: List<PaymentMethod>,
)
