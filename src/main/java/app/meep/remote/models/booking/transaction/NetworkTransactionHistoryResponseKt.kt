/*
 * Converts network transaction entries into domain transactions, keeping only entries whose type
 * string matches a known NetworkTransactionType.
 */
package app.meep.remote.models.booking.transaction

import app.meep.domain.models.Fare
import app.meep.domain.models.booking.Transaction
import app.meep.domain.models.booking.TransactionHistory
import app.meep.remote.models.toDomain
import dates.toLocalDateTime
import logging.LoggerHolder

fun NetworkContent.toTransaction(): Transaction? {
    // Lazy, so the fare is converted only for recognised types; its type is always forced to
    // FIXED.
    val amount by lazy { amountPrice.toDomain().copy(type = Fare.Type.FIXED) }
    // valueOf is case-sensitive and throws on unmatched names, so "topup" becomes null rather than
    // TOPUP.
    val type = try {
        NetworkTransactionType.valueOf(transactionType)
    } catch (e: IllegalArgumentException) {
        null
    }

    return when (type) {
        NetworkTransactionType.TOPUP -> {
            Transaction.TopUp(
                date = timeStamp.toLocalDateTime(),
                amount = amount
            )
        }
        // This type maps to a Payment that carries the raw transport mode.
        NetworkTransactionType.CANCELATION_OTHERS -> {
            Transaction.Payment(
                date = timeStamp.toLocalDateTime(),
                amount = amount,
                transportMode = transportMode,
            )
        }
        null -> {
            val message = "Unknown transactionType: $transactionType"
            // Logged only when a logger has been installed
            LoggerHolder.logger?.error(message)
            null
        }
    }
}

/**
 * Entries with unknown types yield null and are dropped, so the history can be shorter than
 * content.
 */
fun NetworkTransactionHistoryResponse.toTransactionHistory() = TransactionHistory(
    content.mapNotNull { it.toTransaction() }
)
