/*
 * Known transaction types; names must match the raw transactionType string exactly.
 */
package app.meep.remote.models.booking.transaction

enum class NetworkTransactionType {
    TOPUP, CANCELATION_OTHERS
}
