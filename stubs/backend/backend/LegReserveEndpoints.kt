package backend

import java.time.Instant

/*
 * A company-zone leg's trip (seed "legTrips", by the leg reserve's token). It is accepted, with its
 * vehicle held, when first asked for; unless started within activationSeconds it lapses (cancelled).
 * The user starts, pauses, resumes and ends it, or cancels it while not yet started; other moves
 * are refused with 409. Ending leaves the vehicle at the leg's drop-off.
 */
fun BackendStandIn.legReserveEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (parts.size < 3 || parts[0] != "legreserves") return null
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val trip = data["legTrips"]?.firstOrNull { it["token"] == parts[1] }
    val reserve = data.getValue("reserves").firstOrNull { it["token"] == trip?.get("reserveToken") }
    if (trip == null || reserve == null || reserve["accountId"] != account["id"]) {
        return error(404, "LEG_RESERVE_NOT_FOUND", "No leg reserve ${parts[1]}")
    }
    return when {
        request.method == "GET" && parts.size == 3 && parts[2] == "status" -> ok(legStatus(trip, reserve))
        request.method == "POST" && parts.size == 4 && parts[2] == "actions" -> legAction(trip, reserve, parts[3])
        else -> null
    }
}

private fun now() = Instant.now().toEpochMilli()

private fun date(millis: Any?) = (millis as Long?)?.let { Instant.ofEpochMilli(it).toString() }

/** The status now: an accepted trip lapses once its activation time has passed. */
private fun status(trip: MutableMap<String, Any?>): String {
    val acceptedAt = trip.getOrPut("acceptedAt") { now() } as Long
    val limit = acceptedAt + (trip["activationSeconds"] as Number).toLong() * 1000
    if (trip["status"] == "ACCEPTED" && now() > limit) trip["status"] = "CANCELLED"
    return trip["status"] as String
}

private fun actions(status: String) = when (status) {
    "ACCEPTED" -> listOf("START_TRIP", "CANCEL_TRIP")
    "IN_PROGRESS" -> listOf("END_TRIP", "PAUSE_TRIP", "OPEN_TRIP_HELMET")
    "PAUSE" -> listOf("END_TRIP", "RESUME_TRIP")
    else -> emptyList()
}

@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.legStatus(trip: MutableMap<String, Any?>, reserve: Map<String, Any?>): Map<String, Any?> {
    val status = status(trip)
    val vehicle = data.getValue("mapResources").first { it["id"] == trip["vehicle"] }
    val legs = reserve["reserveLegs"] as List<Map<String, Any?>>
    val leg = legs.first { l -> (l["pelviNexLegReserves"] as List<Map<String, Any?>>).any { it["token"] == trip["token"] } }
    // The reserve as it stands now: the leg must be started by the activation limit of this trip.
    val limit = date(trip["acceptedAt"] as Long + (trip["activationSeconds"] as Number).toLong() * 1000)
    val reserveNow = reserve + ("reserveLegs" to legs.map { l ->
        l + ("pelviNexLegReserves" to (l["pelviNexLegReserves"] as List<Map<String, Any?>>).map {
            if (it["token"] == trip["token"]) it + mapOf("activationActionLimitDate" to limit, "cancelled" to (status == "CANCELLED")) else it
        })
    })
    return mapOf(
        "tripStatus" to mapOf(
            "active" to (status != "COMPLETED" && status != "CANCELLED"),
            "status" to status,
            "statusMessage" to status.lowercase().replace('_', ' '),
            "pickupLat" to vehicle["y"], "pickupLon" to vehicle["x"],
            "dropoffLat" to leg["toPlaceLat"], "dropoffLon" to leg["toPlaceLon"],
            "pickupTime" to date(trip["startedAt"]),
            "dropoffTime" to date(trip["endedAt"]),
            "scheduled" to false, "stopsBeforeDropoff" to 0, "stopsBeforePickup" to 0,
            "distance" to reserve["distance"],
            "resource" to vehicle,
            "reserve" to reserveNow,
            "reserveToken" to reserve["token"],
            "pelviNexId" to vehicle["pelviNexId"],
        ),
        "actions" to actions(status),
        "sharingLockCode" to if (status == "ACCEPTED" || status == "IN_PROGRESS" || status == "PAUSE") trip["lockCode"] else null,
    )
}

@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.legAction(
    trip: MutableMap<String, Any?>,
    reserve: Map<String, Any?>,
    action: String,
): BackendStandIn.Response {
    val status = status(trip)
    if (action == "CANCEL_TRIP" && status != "ACCEPTED") {
        return error(409, "TRIP_NOT_CANCELLABLE", "The trip can no longer be cancelled")
    }
    if (action !in actions(status)) return error(409, "ACTION_NOT_ALLOWED", "$action is not allowed while $status")
    when (action) {
        "START_TRIP" -> {
            trip["status"] = "IN_PROGRESS"
            trip["startedAt"] = now()
        }
        "PAUSE_TRIP" -> trip["status"] = "PAUSE"
        "RESUME_TRIP" -> trip["status"] = "IN_PROGRESS"
        "END_TRIP" -> {
            trip["status"] = "COMPLETED"
            trip["endedAt"] = now()
            val legs = reserve["reserveLegs"] as List<Map<String, Any?>>
            val leg = legs.first { l -> (l["pelviNexLegReserves"] as List<Map<String, Any?>>).any { it["token"] == trip["token"] } }
            data.getValue("mapResources").first { it["id"] == trip["vehicle"] }
                .putAll(mapOf("y" to leg["toPlaceLat"], "x" to leg["toPlaceLon"]))
        }
        "CANCEL_TRIP" -> trip["status"] = "CANCELLED"
    }
    return ok(legStatus(trip, reserve))
}
