/*
 * Holds an identifier together with its list of network stops.
 */
package app.meep.remote.models.stop

data class NetworkTripStops constructor(
    val id: String,
    val stops: List<NetworkStop>
)
