package navigation

import app.meep.domain.models.paymentmethod.PaymentMethod

/** Where the payment methods screen leads: a method made the default, and closing. */
class NavigationCallbacks(
    val onPaymentMethodSelected: (PaymentMethod) -> Unit = {},
    val onClose: () -> Unit = {},
)
