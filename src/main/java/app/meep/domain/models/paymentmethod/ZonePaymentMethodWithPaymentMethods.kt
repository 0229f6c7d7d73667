package app.meep.domain.models.paymentmethod

/**
 * A zone's payment method with the user's methods of that kind.
 */
data class ZonePaymentMethodWithPaymentMethods(
    val zonePaymentMethod: ZonePaymentMethod,
    val userPaymentMethods: List<PaymentMethod>,
)

/** The zone's kinds in their type's order, each with the user's default method first. */
fun List<ZonePaymentMethodWithPaymentMethods>.sortedByPriority(): List<ZonePaymentMethodWithPaymentMethods> =
    sortedBy { it.zonePaymentMethod.type.ordinal }
        .map { it.copy(userPaymentMethods = it.userPaymentMethods.sortedByDescending { method -> method.isDefault }) }
