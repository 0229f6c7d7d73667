package backend

import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Booking a vehicle from its sheet: a reserve of the vehicle named by "initiator" in the company
 * zone of the trip asked for, then its payment with one of the payment methods kept, which
 * confirms it, takes the vehicle (a station's bicycle) out of what is available and issues the
 * operator's ticket of each ticket leg.
 */
fun BackendStandIn.sheetEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    return when {
        request.method == "POST" && request.path == "reserves" -> createReserve(request)
        request.method == "POST" && parts.size == 3 && parts[0] == "reserves" && parts[2] == "payment" ->
            payReserve(request, parts[1])
        else -> null
    }
}

@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.createReserve(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<String, Any?> ?: return error(400, "BAD_REQUEST", "A body is required")
    val zoneId = (body["pelviNexIds"] as List<String>?)?.singleOrNull()
        ?: return error(400, "BAD_REQUEST", "One company zone is required")
    val vehicleId = request.param("initiator") ?: return error(400, "BAD_REQUEST", "initiator is required")
    val vehicle = data.getValue("mapResources").firstOrNull { it["pelviNexId"] == zoneId && it["id"] == vehicleId }
        ?: return error(404, "NOT_FOUND", "No vehicle $vehicleId in $zoneId")
    if (vehicle["station"] == true && ((vehicle["availableResources"] as Number?)?.toInt() ?: 0) <= 0) {
        return error(409, "NOT_AVAILABLE", "No bicycle is left at ${vehicle["name"]}")
    }
    val now = Instant.now()
    val reserves = data.getValue("reserves")
    val reserve = mutableMapOf<String, Any?>(
        "token" to "R-${2001 + reserves.size}", "date" to now.toString(), "startDate" to now.toString(),
        "endDate" to null, "fromPlace" to (vehicle["name"] ?: vehicle["licencePlate"]),
        "fromPlaceLat" to vehicle["y"], "fromPlaceLon" to vehicle["x"], "toPlace" to null,
        "confirmed" to false, "fullyCancelled" to false, "zoneName" to null, "ticketYear" to now.toString().take(4).toInt(),
        "ticketNumber" to reserves.size + 1, "distance" to 0.0, "pelviNexIds" to listOf(zoneId), "virtual" to false,
        "ticketCompanyId" to zoneId, "cancelable" to true, "vehicleId" to vehicleId,
    )
    reserves += reserve
    return ok(reserve)
}

private fun BackendStandIn.payReserve(request: BackendStandIn.Request, token: String): BackendStandIn.Response {
    val reserve = data.getValue("reserves").firstOrNull { it["token"] == token }
        ?: return error(404, "NOT_FOUND", "No reserve $token")
    val method = request.param("paymentMethodId")
    if (data.getValue("paymentMethods").none { it["token"] == method }) {
        return error(400, "PAYMENT_METHOD_NOT_FOUND", "No payment method $method")
    }
    if (reserve["confirmed"] != true) {
        reserve["confirmed"] = true
        val vehicle = data.getValue("mapResources").firstOrNull { it["id"] == reserve["vehicleId"] }
        if (vehicle?.get("station") == true) {
            vehicle["availableResources"] = (vehicle["availableResources"] as Number).toInt() - 1
            vehicle["bikesAvailable"] = (vehicle["bikesAvailable"] as Number).toInt() - 1
        }
        issueTickets(reserve)
    }
    return ok(reserve)
}

/** Each ticket leg of a paid reserve gets its ticket, on the line of its trip plan's leg, numbered after those sold. */
@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.issueTickets(reserve: Map<String, Any?>) {
    val itinerary = ((reserve["tripPlan"] as Map<*, *>?)?.get("itineraries") as List<Map<*, *>>?)?.firstOrNull()
    (reserve["reserveLegs"] as List<Map<*, *>>?).orEmpty().forEachIndexed { index, leg ->
        val legReserve = (leg["pelviNexLegReserves"] as List<MutableMap<String, Any?>>)
            .firstOrNull { it["type"] == "TICKET" && it["travelTicket"] == null } ?: return@forEachIndexed
        val line = (itinerary?.get("legs") as List<Map<*, *>>?)?.getOrNull(index) ?: return@forEachIndexed
        val operator = data.getValue("pelvinexes").firstOrNull { it["id"] == legReserve["pelviNexId"] }?.get("name")
        val tickets = data.getValue("tickets")
        val number = (tickets.size + 1).toString().padStart(6, '0')
        val sold = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
        val ticket = mutableMapOf<String, Any?>(
            "codifiedTicket" to "$operator|${line["routeShortName"]}|$number|$sold", "explotacion" to operator,
            "linea" to line["routeShortName"], "numBillete" to number, "numBus" to "", "numViaje" to "${reserve["accountId"]}-$number",
            "color" to line["routeColor"], "venta" to sold, "type" to "Single ticket",
        )
        tickets += (ticket + ("accountId" to reserve["accountId"])).toMutableMap()
        legReserve["travelTicket"] = ticket
    }
}
