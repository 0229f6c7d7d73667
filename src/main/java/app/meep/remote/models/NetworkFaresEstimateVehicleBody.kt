/*
 * Request body for a vehicle fare estimate; the destination may be left null.
 */
package app.meep.remote.models

data class NetworkFaresEstimateVehicleBody(
    val pelviNexId: String,
    val vehicleId: String,
    val from: NetworkPlace,
    val to: NetworkPlace? = null
)
