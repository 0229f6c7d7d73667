package backend

import java.time.Instant

/*
 * Trips on the go, one per on-demand reserve (seed "trips", by reserve token). A trip starts when it
 * is first asked for and moves with the clock: requested, accepted after acceptSeconds, the vehicle
 * drives to the pickup until pickupSeconds, the ride lasts until rideSeconds, then it is completed.
 * A trip with boardSeconds waits that long at the pickup point, or until the user says "I am here"
 * (ReserveConfirmEndpoints.kt); the ride starts then and lasts as long.
 * A cancel before the ride ends the trip; once the ride has started the backend refuses it.
 */
fun BackendStandIn.onTheGoEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (parts.size != 3 || parts[0] != "trips") return null
    val trip = data["trips"]?.firstOrNull { it["reserveToken"] == parts[1] }
        ?: return error(404, "TRIP_NOT_FOUND", "No trip ${parts[1]}")
    return when {
        request.method == "GET" && parts[2] == "status" -> ok(tripStatus(trip))
        request.method == "GET" && parts[2] == "vehicle" -> vehicleLocation(trip)
        request.method == "POST" && parts[2] == "cancel" -> cancelTrip(trip)
        else -> null
    }
}

internal fun elapsedSeconds(trip: MutableMap<String, Any?>): Double {
    val started = trip.getOrPut("startedAt") { Instant.now().toEpochMilli() } as Long
    return (Instant.now().toEpochMilli() - started) / 1000.0
}

private fun seconds(trip: Map<String, Any?>, key: String) = (trip[key] as Number).toDouble()

/** How much later than pickupSeconds the ride starts: the wait at the pickup point. */
private fun boarding(trip: Map<String, Any?>): Double =
    (trip["hereAt"] as Double?)?.minus(seconds(trip, "pickupSeconds")) ?: ((trip["boardSeconds"] as Number?)?.toDouble() ?: 0.0)

/** The trip's status now, for the other endpoints that act on it. */
internal fun onTheGoStatus(trip: MutableMap<String, Any?>) = status(trip)

private fun status(trip: MutableMap<String, Any?>): String {
    if (trip["cancelled"] == true) return "CANCELLED"
    val t = elapsedSeconds(trip)
    return when {
        t < seconds(trip, "acceptSeconds") -> "REQUESTED"
        t < seconds(trip, "pickupSeconds") -> "GO_TO_PICKUP_POINT"
        t < seconds(trip, "pickupSeconds") + boarding(trip) -> "AT_PICKUP_POINT"
        t < seconds(trip, "rideSeconds") + boarding(trip) -> "IN_PROGRESS"
        else -> "COMPLETED"
    }
}

/** When the trip reached [key]'s phase, as the backend writes dates. */
private fun phaseDate(trip: MutableMap<String, Any?>, key: String): String {
    val started = trip.getOrPut("startedAt") { Instant.now().toEpochMilli() } as Long
    val wait = if (key == "rideSeconds") boarding(trip) else 0.0
    return Instant.ofEpochMilli(started + ((seconds(trip, key) + wait) * 1000).toLong()).toString()
}

private fun BackendStandIn.tripStatus(trip: MutableMap<String, Any?>): Map<String, Any?> {
    val status = status(trip)
    val reserve = data.getValue("reserves").firstOrNull { it["token"] == trip["reserveToken"] }
    val started = status == "IN_PROGRESS" || status == "COMPLETED"
    return mapOf(
        "active" to (status != "COMPLETED" && status != "CANCELLED"),
        "status" to status,
        "statusMessage" to status.lowercase().replace('_', ' '),
        "pickupLat" to trip["pickupLat"], "pickupLon" to trip["pickupLon"],
        "dropoffLat" to trip["dropoffLat"], "dropoffLon" to trip["dropoffLon"],
        "estimatedPickupTime" to phaseDate(trip, "pickupSeconds"),
        "estimatedDropoffTime" to phaseDate(trip, "rideSeconds"),
        "pickupTime" to if (started) phaseDate(trip, "pickupSeconds") else null,
        "dropoffTime" to if (status == "COMPLETED") phaseDate(trip, "rideSeconds") else null,
        "scheduled" to false, "stopsBeforeDropoff" to 0, "stopsBeforePickup" to 0,
        "distance" to trip["distance"],
        "driver" to if (status == "REQUESTED") null else trip["driver"],
        "reserve" to reserve,
        "reserveToken" to trip["reserveToken"],
        "pelviNexId" to trip["pelviNexId"],
    )
}

/** The vehicle drives in a straight line to the pickup, then to the dropoff. */
private fun BackendStandIn.vehicleLocation(trip: MutableMap<String, Any?>): BackendStandIn.Response {
    val t = elapsedSeconds(trip) - if (status(trip) == "IN_PROGRESS") boarding(trip) else 0.0
    fun between(from: String, to: String, startKey: String?, endKey: String): Map<String, Any?> {
        val start = startKey?.let { seconds(trip, it) } ?: 0.0
        val f = ((t - start) / (seconds(trip, endKey) - start)).coerceIn(0.0, 1.0)
        fun at(axis: String) = (trip["${from}$axis"] as Double) + ((trip["${to}$axis"] as Double) - (trip["${from}$axis"] as Double)) * f
        return mapOf("lat" to at("Lat"), "lon" to at("Lon"))
    }
    return when (status(trip)) {
        "GO_TO_PICKUP_POINT" -> ok(between("vehicle", "pickup", "acceptSeconds", "pickupSeconds"))
        "AT_PICKUP_POINT" -> ok(mapOf("lat" to trip["pickupLat"], "lon" to trip["pickupLon"]))
        "IN_PROGRESS" -> ok(between("pickup", "dropoff", "pickupSeconds", "rideSeconds"))
        else -> error(404, "VEHICLE_LOCATION_NOT_AVAILABLE", "No vehicle is on its way")
    }
}

private fun BackendStandIn.cancelTrip(trip: MutableMap<String, Any?>): BackendStandIn.Response = when (status(trip)) {
    "REQUESTED", "GO_TO_PICKUP_POINT" -> {
        trip["cancelled"] = true
        data.getValue("reserves").firstOrNull { it["token"] == trip["reserveToken"] }?.set("fullyCancelled", true)
        BackendStandIn.Response(204, null)
    }
    else -> error(409, "TRIP_NOT_CANCELLABLE", "The trip can no longer be cancelled")
}
