package app.meep.remote.models.bus

/**
 * A bus of the live-buses feed: where it is now and, in [trail], the points of its route it passed
 * since the feed's previous answer (oldest first, ending where it is), as [lat, lon] pairs.
 */
data class NetworkBus(
    val id: String,
    val routeId: String,
    val tripId: String,
    val tripName: String,
    val stopIds: List<String>,
    val lat: Double,
    val lon: Double,
    val bearing: Float?,
    val gpsQuality: String?,
    val trail: List<List<Double>>?,
)
