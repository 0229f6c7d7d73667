/*
 * Remote stop model with identifiers, a name and latitude/longitude coordinates.
 */
package app.meep.remote.models.stop

data class NetworkStop(
    val id: String,
    val name: String,
    val pelviNexId: String,
    val lat: Double,
    val lon: Double
)
