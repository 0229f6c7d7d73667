package backend

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** How many departures of each pattern a stop's times give. */
private const val DEPARTURES_PER_PATTERN = 2

/**
 * Transit stops: a stop with the routes that serve it, its departures from a time (computed from
 * the seed's "timetables": each route leaves its first stop every headway from its first to its
 * last departure, in UTC, and reaches each stop so many minutes later), and the signed-in user's
 * favourite stops ("favouriteStops"); a search of the stops whose name or id holds the query.
 */
fun BackendStandIn.transitEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    return when {
        request.method == "GET" && request.path == "stops" -> searchStops(request)
        request.method == "GET" && parts.size == 2 && parts[0] == "stops" -> stop(parts[1])
        request.method == "GET" && parts.size == 3 && parts[0] == "stops" && parts[2] == "times" -> stopTimes(parts[1], request)
        request.method == "GET" && request.path == "favourites" -> favourites(request)
        request.method == "POST" && request.path == "favourites/stops" -> addFavouriteStop(request)
        request.method == "DELETE" && parts.size == 3 && request.path.startsWith("favourites/stops/") ->
            deleteFavouriteStop(request, parts[2])
        else -> null
    }
}

private fun BackendStandIn.stopResource(stopId: String) =
    data.getValue("mapResources").firstOrNull { it["id"] == stopId && it.containsKey("routes") }

private fun BackendStandIn.timetablesOf(stopId: String) =
    data.getValue("timetables").filter { stopId in (it["stopMinutes"] as Map<*, *>) }

private fun BackendStandIn.stopJson(stop: Map<String, Any?>): Map<String, Any?> = mapOf(
    "id" to stop["id"],
    "name" to stop["name"],
    "pelviNexId" to stop["pelviNexId"],
    "lat" to stop["y"],
    "lon" to stop["x"],
    "routes" to timetablesOf(stop["id"] as String).map { table ->
        mapOf(
            "id" to table["routeId"], "shortName" to table["shortName"], "longName" to table["longName"],
            "color" to table["color"], "pelviNexId" to stop["pelviNexId"], "type" to 3,
        )
    },
)

private fun BackendStandIn.stop(stopId: String): BackendStandIn.Response {
    val stop = stopResource(stopId) ?: return error(404, "NOT_FOUND", "No stop $stopId")
    return ok(stopJson(stop))
}

private fun BackendStandIn.searchStops(request: BackendStandIn.Request): BackendStandIn.Response {
    val query = request.param("query")?.trim().orEmpty()
    if (query.isEmpty()) return error(400, "BAD_REQUEST", "query is required")
    return ok(
        data.getValue("mapResources")
            .filter { it.containsKey("routes") }
            .filter { (it["name"] as String).contains(query, ignoreCase = true) || (it["id"] as String).contains(query, ignoreCase = true) }
            .map { stopJson(it) },
    )
}

private fun BackendStandIn.stopTimes(stopId: String, request: BackendStandIn.Request): BackendStandIn.Response {
    stopResource(stopId) ?: return error(404, "NOT_FOUND", "No stop $stopId")
    val time = request.param("time")?.toLongOrNull()
        ?: return error(400, "BAD_REQUEST", "time is required in epoch milliseconds")
    val tables = timetablesOf(stopId)
    if (tables.isEmpty()) return error(404, "NO_TIMETABLE", "No timetable serves stop $stopId")
    val asked = Instant.ofEpochMilli(time)
    return ok(tables.map { table -> patternTimes(table, stopId, asked) })
}

/** The next departures of [table]'s pattern at [stopId] from [asked], today's and then tomorrow's. */
private fun patternTimes(table: Map<String, Any?>, stopId: String, asked: Instant): Map<String, Any?> {
    val stopMinutes = table["stopMinutes"] as Map<*, *>
    val offset = (stopMinutes[stopId] as Number).toLong() * 60
    val first = LocalTime.parse(table["first"] as String).toSecondOfDay().toLong()
    val last = LocalTime.parse(table["last"] as String).toSecondOfDay().toLong()
    val headway = (table["headwayMinutes"] as Number).toLong() * 60
    val today = asked.atZone(ZoneOffset.UTC).toLocalDate()
    val times = (0L..1L).asSequence().flatMap { dayOffset ->
        val day = today.plusDays(dayOffset).atStartOfDay(ZoneOffset.UTC).toInstant()
        generateSequence(first) { it + headway }.takeWhile { it <= last }.map { day to it + offset }
    }.filter { (day, seconds) -> !day.plusSeconds(seconds).isBefore(asked) }
        .take(DEPARTURES_PER_PATTERN)
        .mapIndexed { i, (day, seconds) ->
            mapOf(
                "stopId" to stopId, "stopIndex" to stopMinutes.keys.indexOf(stopId), "stopCount" to stopMinutes.size,
                "scheduledArrival" to seconds, "scheduledDeparture" to seconds,
                "realtimeArrival" to -1, "realtimeDeparture" to -1, "arrivalDelay" to 0, "departureDelay" to 0,
                "timePoint" to true, "realtime" to false, "realtimeState" to "SCHEDULED",
                "serviceDay" to DateTimeFormatter.ISO_INSTANT.format(day),
                "tripId" to "${table["patternId"]}-${seconds - offset}-$i", "headsign" to table["headsign"],
            )
        }.toList()
    return mapOf(
        "pattern" to mapOf("id" to table["patternId"], "desc" to table["longName"], "routeId" to table["routeId"]),
        "times" to times,
    )
}

private fun BackendStandIn.favourites(request: BackendStandIn.Request): BackendStandIn.Response {
    val email = sessionAccount(request)?.get("email") ?: return error(401, "invalid_token", "Sign in first")
    val stops = data.getValue("favouriteStops").filter { it["email"] == email }
        .mapNotNull { stopResource(it["stopId"] as String) }
        .map { stopJson(it) }
    return ok(mapOf("FAVORITES_ROUTES_USER" to emptyList<Any>(), "FAVORITES_PLACES_USER" to emptyList<Any>(), "FAVORITES_STOPS_USER" to stops))
}

private fun BackendStandIn.addFavouriteStop(request: BackendStandIn.Request): BackendStandIn.Response {
    val email = sessionAccount(request)?.get("email") ?: return error(401, "invalid_token", "Sign in first")
    val stopId = (request.body as? Map<*, *>)?.get("id") as? String ?: return error(400, "BAD_REQUEST", "id is required")
    stopResource(stopId) ?: return error(404, "NOT_FOUND", "No stop $stopId")
    val favourites = data.getValue("favouriteStops")
    if (favourites.none { it["email"] == email && it["stopId"] == stopId }) {
        favourites += mutableMapOf<String, Any?>("email" to email, "stopId" to stopId)
    }
    return BackendStandIn.Response(204, null)
}

private fun BackendStandIn.deleteFavouriteStop(request: BackendStandIn.Request, stopId: String): BackendStandIn.Response {
    val email = sessionAccount(request)?.get("email") ?: return error(401, "invalid_token", "Sign in first")
    data.getValue("favouriteStops").removeAll { it["email"] == email && it["stopId"] == stopId }
    return BackendStandIn.Response(204, null)
}
