/*
 * Pairs one zone payment method with an optional list of user ones.
 */
package app.meep.remote.models.paymentmethod

import androidx.annotation.Keep

@Keep
data class NetworkZonePaymentMethodsResponse(
    val zonePaymentMethod: NetworkZonePaymentMethod,
    val userPaymentMethods: List<NetworkPaymentMethod>?
)
