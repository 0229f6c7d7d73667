/*
 * Carries a single non-nullable card number for a physical-card request.
 */
package app.meep.remote.models.paymentmethod

data class NetworkAddPhysicalCardRequest(
    val cardNumber: String,
)
