/*
 * Trip planning request in network form; passengers defaults to an empty map when omitted, but
 * null is allowed.
 */
package app.meep.remote.models

import java.time.Instant

internal data class NetworkTripPlanOptions(
    val arriveBy: Boolean?,
    val date: Instant,
    val from: NetworkPlace,
    val to: NetworkPlace,
    val transportModes: List<String>?,
    val pelviNexIds: List<String>?,
    val passengers: Map<String, NetworkAdditionalProperty?>? = emptyMap()
)
