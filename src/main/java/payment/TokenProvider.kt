package payment

/** Gives the token of the payment method a purchase is charged to, when the purchase is made. */
fun interface TokenProvider {
    suspend fun fetchToken(): String
}
