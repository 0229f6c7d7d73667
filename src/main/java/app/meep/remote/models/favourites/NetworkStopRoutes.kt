package app.meep.remote.models.favourites

import app.meep.remote.models.NetworkRoute

/**
 * A stop with its routes; pelviNexId may be null here, unlike on routes.
 */
data class NetworkStopRoutes(
    val id: String,
    val name: String,
    val pelviNexId: String?,
    val lat: Double,
    val lon: Double,
    val routes: List<NetworkRoute>,
)
