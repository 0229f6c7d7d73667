/*
 * Holds zone payment method data as plain strings, with an optional newCardCzid.
 */
package app.meep.remote.models.paymentmethod

data class NetworkZonePaymentMethod(
    val type: String,
    val paymentMethodUpdateType: String,
    val token: String,
    val newCardCzid: String?
)
