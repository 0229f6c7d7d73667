/*
 * Network representation of a trip-plan place: coordinates, optional name and stop position.
 */
package app.meep.remote.models

data class NetworkTripPlanPlace(
    val lat: Double,
    val lon: Double,
    val name: String?,
    val stopIndex: Int,
)
