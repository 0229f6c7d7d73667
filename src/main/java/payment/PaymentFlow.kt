package payment

/** What the user is about to pay. */
sealed interface PaymentFlow {
    /** Paying [amount] for the reserve [reserveToken]. */
    data class Checkout(val reserveToken: String, val amount: String) : PaymentFlow
}
