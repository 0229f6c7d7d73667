/*
 * Remote model tying a route pattern to its stops and an optional polyline.
 */
package app.meep.remote.models.stop

data class NetworkLinePattern(
    val id: String,
    val desc: String,
    val routeId: String,
    val stops: List<NetworkStop>,
    val polyline: NetworkPolyline?
)
