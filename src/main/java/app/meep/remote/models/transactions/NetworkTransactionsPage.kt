package app.meep.remote.models.transactions

/** One page of the user's transactions; [hasMore] when older ones follow. */
data class NetworkTransactionsPage(
    val transactions: List<NetworkTransaction>,
    val hasMore: Boolean,
)

/** One charge or top-up: [date] is ISO-8601, [amount] in major units of [currency]. */
data class NetworkTransaction(
    val id: String,
    val date: String,
    val concept: String,
    val amount: Double,
    val currency: String?,
    val icon: String?,
)
