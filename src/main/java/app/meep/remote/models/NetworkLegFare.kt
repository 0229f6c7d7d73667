/*
 * Holds a leg's fare; itinerary conversion reads only farePrice.
 */
package app.meep.remote.models

data class NetworkLegFare(
    val farePrice: NetworkFarePrice?,
    val passengerFares: Map<String, NetworkAdditionalProperty> = emptyMap()
)
