/*
 * Wraps the list of transaction entries returned for a transaction history.
 */
package app.meep.remote.models.booking.transaction

data class NetworkTransactionHistoryResponse(
    val content: List<NetworkContent>
)
