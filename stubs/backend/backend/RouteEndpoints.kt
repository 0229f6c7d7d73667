package backend

import kotlin.math.roundToInt

/**
 * Route patterns: `GET routes/{id}/patterns` gives each pattern of a route from the seed's
 * "timetables" (its stops in the order the line reaches them) with its shape, the line's loop
 * from "busRoutes" when it has one, else the straight line through its stops; 404 for a route no
 * timetable names.
 */
fun BackendStandIn.routeEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    return if (request.method == "GET" && parts.size == 3 && parts[0] == "routes" && parts[2] == "patterns") {
        patterns(parts[1])
    } else {
        null
    }
}

private fun BackendStandIn.patterns(routeId: String): BackendStandIn.Response {
    val tables = data.getValue("timetables").filter { it["routeId"] == routeId }
    if (tables.isEmpty()) return error(404, "NOT_FOUND", "No route $routeId")
    val loop = data.getValue("busRoutes").firstOrNull { it["id"] == routeId }?.get("points") as List<*>?
    return ok(tables.map { table ->
        val stops = (table["stopMinutes"] as Map<*, *>).keys.mapNotNull { id ->
            data.getValue("mapResources").firstOrNull { it["id"] == id && it.containsKey("routes") }
        }.map { mapOf("id" to it["id"], "name" to it["name"], "pelviNexId" to it["pelviNexId"], "lat" to it["y"], "lon" to it["x"]) }
        val shape = loop?.map { point -> (point as List<*>).map { (it as Number).toDouble() } }
            ?: stops.map { listOf(it["lat"] as Double, it["lon"] as Double) }
        mapOf(
            "id" to table["patternId"], "desc" to table["headsign"], "routeId" to routeId, "stops" to stops,
            "polyline" to mapOf("points" to encodeLine(shape), "levels" to null, "length" to shape.size),
        )
    })
}

/** Google's encoded polyline format, five decimal places, of [lat, lon] pairs. */
private fun encodeLine(points: List<List<Double>>): String = buildString {
    var last = listOf(0, 0)
    for (point in points) {
        val next = point.map { (it * 1e5).roundToInt() }
        for (delta in listOf(next[0] - last[0], next[1] - last[1])) {
            var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (value >= 0x20) {
                append(((0x20 or (value and 0x1f)) + 63).toChar())
                value = value shr 5
            }
            append((value + 63).toChar())
        }
        last = next
    }
}
