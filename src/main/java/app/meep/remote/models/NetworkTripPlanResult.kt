/*
 * Network response for a trip-plan search, with its endpoints, optional itineraries, search id and
 * passenger properties.
 */
package app.meep.remote.models

import java.time.Instant

data class NetworkTripPlanResult(
    val date: Instant,
    val from: NetworkTripPlanPlace,
    val to: NetworkTripPlanPlace,
    val itineraries: List<NetworkItinerary>?,
    val searchId: String?,
    val passengers: Map<String, NetworkAdditionalProperty>?,
)
