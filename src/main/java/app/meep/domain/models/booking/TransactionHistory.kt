/*
 * Wraps the user's balance movements, both top-ups and payments, as one list.
 */
package app.meep.domain.models.booking

data class TransactionHistory(
    val transactions: List<Transaction>,
)
