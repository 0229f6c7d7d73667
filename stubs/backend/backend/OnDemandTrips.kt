package backend

/** Seconds after booking that the driver accepts and reaches the pickup. */
private const val ACCEPT_SECONDS = 20
private const val PICKUP_SECONDS = 120

/**
 * A booked on-demand ride becomes a trip on the go (seed "trips", see OnTheGoEndpoints.kt): the
 * zone's driver sets off from a little north of the pickup, picks up at the ride's start and drops
 * off at its end, the ride lasting as long as the planned leg.
 */
@Suppress("UNCHECKED_CAST")
fun BackendStandIn.startOnDemandTrip(reserve: Map<String, Any?>, legs: List<Map<String, Any?>>) {
    val leg = legs.firstOrNull { it["transportCategory"] == "TAXI_ONDEMAND" || it["transportCategory"] == "ONDEMAND" } ?: return
    val from = leg["from"] as Map<String, Any?>
    val to = leg["to"] as Map<String, Any?>
    val trips = data.getValue("trips")
    trips += mutableMapOf(
        "reserveToken" to reserve["token"], "pelviNexId" to leg["pelviNexId"],
        "vehicleLat" to (from["lat"] as Double) + 0.01, "vehicleLon" to from["lon"],
        "pickupLat" to from["lat"], "pickupLon" to from["lon"], "dropoffLat" to to["lat"], "dropoffLon" to to["lon"],
        "acceptSeconds" to ACCEPT_SECONDS, "pickupSeconds" to PICKUP_SECONDS,
        "rideSeconds" to PICKUP_SECONDS + (leg["duration"] as Number).toInt(),
        "distance" to (leg["distance"] as Number).toDouble() / 1000,
        "driver" to trips.firstOrNull { it["pelviNexId"] == leg["pelviNexId"] && it["driver"] != null }?.get("driver"),
    )
}
