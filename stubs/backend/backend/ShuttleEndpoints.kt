package backend

import java.time.Duration
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.UUID
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * Scheduled shuttles ("shuttleLines" in the seed: stops in order with the minutes from the line's
 * start, departures from first to last every headway): the passenger kinds, the stops trips start
 * from and those reached from one, priced trips (the next departure at least [MINUTES_TO_PAY] after
 * the time asked, held as a pre-reserve of the signed-in user) and booking the user's last priced trip.
 */
fun BackendStandIn.shuttleEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "GET" && request.path == "scheduled/passengers" -> ok(data.getValue("shuttlePassengerTypes"))
    request.method == "GET" && request.path == "scheduled/stops" -> shuttleStops(request.param("from"))
    request.method == "POST" && request.path == "scheduled/trips" -> shuttleTrips(request)
    request.method == "POST" && request.path == "scheduled/bookings" -> shuttleBooking(request)
    else -> null
}

/** The time a priced run leaves for paying before the shuttle departs. */
private const val MINUTES_TO_PAY = 5L

@Suppress("UNCHECKED_CAST")
private fun lineStops(line: Map<String, Any?>) = line["stops"] as List<Map<String, Any?>>

private fun stopJson(stop: Map<String, Any?>) = stop - "minutes"

/** Without [from] the stops some line leaves from; with it the stops after it on its lines. */
private fun BackendStandIn.shuttleStops(from: String?): BackendStandIn.Response {
    val lines = data.getValue("shuttleLines")
    val stops = if (from == null) {
        lines.flatMap { lineStops(it).dropLast(1) }
    } else {
        if (lines.none { line -> lineStops(line).any { it["id"] == from } }) return error(404, "STOP_NOT_FOUND", "No shuttle stops at $from")
        lines.flatMap { line -> lineStops(line).dropWhile { it["id"] != from }.drop(1) }
    }
    return ok(stops.distinctBy { it["id"] }.map(::stopJson))
}

private fun metres(a: Map<*, *>, b: Map<*, *>): Double {
    val lat1 = (a["lat"] as Number).toDouble(); val lat2 = (b["lat"] as Number).toDouble()
    val dLat = (lat2 - lat1) * 111_320.0
    val dLon = ((b["lon"] as Number).toDouble() - (a["lon"] as Number).toDouble()) * 111_320.0 * cos(Math.toRadians(lat1))
    return sqrt(dLat * dLat + dLon * dLon)
}

private fun BackendStandIn.shuttleTrips(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *> ?: return error(400, "BAD_REQUEST", "A body is required")
    val from = body["from"] as? Map<*, *> ?: return error(400, "BAD_REQUEST", "from is required")
    val to = body["to"] as? Map<*, *> ?: return error(400, "BAD_REQUEST", "to is required")
    val passengers = (body["passengers"] as? Number)?.toInt() ?: 0
    if (passengers < 1) return error(400, "NO_PASSENGERS", "Choose at least one passenger")
    val start = (body["startTime"] as? String)?.let(OffsetDateTime::parse) ?: return error(400, "BAD_REQUEST", "startTime is required")
    val outbound = body["tripId"] as? String
    if (outbound != null && data.getValue("shuttlePreReserves").none { it["token"] == outbound }) {
        return error(404, "TRIP_NOT_FOUND", "No priced trip $outbound")
    }
    val email = sessionAccount(request)?.get("email")
    val zone = ZoneId.systemDefault()
    val trips = data.getValue("shuttleLines").mapNotNull { line ->
        val stops = lineStops(line)
        val i = stops.indexOfFirst { metres(it, from) < 100 }
        val j = stops.indexOfFirst { metres(it, to) < 100 }
        if (i < 0 || j <= i) return@mapNotNull null
        val first = LocalTime.parse(line["firstDeparture"] as String)
        val last = LocalTime.parse(line["lastDeparture"] as String)
        val headway = (line["headwayMinutes"] as Number).toLong()
        val offset = (stops[i]["minutes"] as Number).toLong()
        val asked = start.atZoneSameInstant(zone).plusMinutes(MINUTES_TO_PAY)
        // The first run whose departure from the pick-up leaves time to pay, that day or a later one.
        var day = asked.toLocalDate()
        var run: java.time.ZonedDateTime? = null
        while (run == null) {
            var next = day.atTime(first).atZone(zone)
            while (run == null && !next.toLocalTime().isAfter(last) && next.toLocalDate() == day) {
                if (!next.plusMinutes(offset).isBefore(asked)) run = next else next = next.plusMinutes(headway)
            }
            day = day.plusDays(1)
        }
        val depart = run.plusMinutes(offset)
        val arrive = run.plusMinutes((stops[j]["minutes"] as Number).toLong())
        val km = (i until j).sumOf { metres(stops[it], stops[it + 1]) } / 1000
        val price = (km * (line["farePerKm"] as Number).toDouble() * passengers * 100).roundToLong() / 100.0
        val token = "pre-" + UUID.randomUUID().toString().take(8)
        data.getValue("shuttlePreReserves") += mutableMapOf(
            "token" to token, "email" to email, "line" to line["id"], "from" to stops[i]["id"], "to" to stops[j]["id"],
            "start" to depart.toInstant().toString(), "end" to arrive.toInstant().toString(), "price" to price,
            "passengers" to passengers, "outbound" to outbound,
        )
        mapOf("start" to depart.toInstant().toString(), "end" to arrive.toInstant().toString(), "price" to price, "preReserveToken" to token)
    }
    return ok(trips)
}

private fun BackendStandIn.shuttleBooking(request: BackendStandIn.Request): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val body = request.body as? Map<*, *> ?: return error(400, "BAD_REQUEST", "A body is required")
    val method = data.getValue("paymentMethods").firstOrNull {
        it["email"] == account["email"] && it["token"] == body["paymentMethodId"] && it["type"] == body["paymentType"]
    } ?: return error(400, "PAYMENT_METHOD_NOT_FOUND", "That payment method is not yours")
    val booked = data.getValue("shuttleBookings").map { it["preReserve"] }.toSet()
    val trip = data.getValue("shuttlePreReserves").lastOrNull { it["email"] == account["email"] && it["token"] !in booked }
        ?: return error(404, "NO_PRICED_TRIP", "Price a trip before booking it")
    if (Duration.between(java.time.Instant.now(), java.time.Instant.parse(trip["start"] as String)).isNegative) {
        return error(409, "TRIP_DEPARTED", "That shuttle has left")
    }
    val token = "shuttle-" + (data.getValue("shuttleBookings").size + 1)
    data.getValue("shuttleBookings") += mutableMapOf(
        "token" to token, "preReserve" to trip["token"], "email" to account["email"], "paymentMethod" to method["token"],
        "price" to trip["price"],
    )
    return ok(mapOf("token" to token))
}
