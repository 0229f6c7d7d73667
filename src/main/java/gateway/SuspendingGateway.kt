/*
 * Suspending contract for fetching an account token and for buying a card product.
 */
package gateway

interface SuspendingGateway {
    suspend fun fetchToken(accountId: String): String
    suspend fun purchaseCard(
        productId: String,
        cards: ArrayList<String>,
        save: Boolean,
        label: String?
    ): PurchaseResult
}
