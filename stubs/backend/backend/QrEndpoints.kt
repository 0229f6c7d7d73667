package backend

import java.time.Instant

/**
 * Starting a trip with the QR code of a vehicle ("qrCodes" in the seed): the signed-in user gets a
 * new ticket on the code's line and bus, numbered after the tickets sold so far (kept under "tickets"),
 * and a trip in progress holding it, on the vehicle's company zone at the code's fare.
 */
fun BackendStandIn.qrEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val code = Regex("trip-manager/qr/(.+)/start").matchEntire(request.path)?.groupValues?.get(1) ?: return null
    if (request.method != "POST") return null
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val vehicle = data.getValue("qrCodes").firstOrNull { it["code"] == code }
        ?: return error(404, "QR_NOT_FOUND", "No vehicle has the QR code $code")
    val from = ((request.body as? Map<*, *>)?.get("from") as? Map<*, *>)?.takeIf { it["lat"] != null && it["lon"] != null }
        ?: return error(400, "BAD_REQUEST", "from's lat and lon are required")
    val tickets = data.getValue("tickets")
    val number = (tickets.size + 1).toString().padStart(6, '0')
    val sold = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
    val ticket = mutableMapOf<String, Any?>(
        "codifiedTicket" to "${vehicle["operator"]}|${vehicle["line"]}|$number|$sold",
        "explotacion" to vehicle["operator"], "linea" to vehicle["line"], "numBillete" to number,
        "numBus" to vehicle["bus"], "numViaje" to "${account["id"]}-$number", "color" to vehicle["color"],
        "venta" to sold, "type" to "QR",
    )
    tickets += (ticket + mapOf("accountId" to account["id"], "fromLat" to from["lat"], "fromLon" to from["lon"])).toMutableMap()
    data.getValue("reserves") += startedTrip(account["id"], vehicle, ticket, from, sold)
    return ok(mapOf("travelTicket" to ticket))
}

/** The user's trip started with [ticket]: one leg on the vehicle's line, from where the user is, with no end yet. */
private fun BackendStandIn.startedTrip(
    accountId: Any?, vehicle: Map<String, Any?>, ticket: Map<String, Any?>, from: Map<*, *>, sold: String,
): MutableMap<String, Any?> {
    val pelviNexId = data.getValue("pelvinexes").first { it["name"] == vehicle["operator"] }["id"]
    val number = ticket["numBillete"] as String
    val place = mapOf("fromPlace" to "", "fromPlaceLat" to from["lat"], "fromPlaceLon" to from["lon"])
    val fare = mapOf("currency" to mapOf("currencyCode" to "EUR", "fractionDigits" to 2), "value" to vehicle["fare"], "farePriceType" to "FIXED")
    val legReserve = mapOf(
        "cancelled" to false, "pelviNexId" to pelviNexId, "created" to true, "id" to number.toLong(), "token" to "PL-QR-$number",
        "type" to "TICKET", "activationActionLimitDate" to sold, "farePrice" to fare, "cancelledOperator" to false, "travelTicket" to ticket,
    )
    val leg = place + mapOf(
        "pelviNexLegReserves" to listOf(legReserve), "fareId" to number.toLong(), "fullyCancelled" to false, "fullyCreated" to true,
        "id" to number.toLong(), "startDate" to sold, "toPlaceLat" to from["lat"], "toPlaceLon" to from["lon"], "token" to "L-QR-$number",
        "transportMode" to "BUS",
    )
    return (place + mapOf(
        "token" to "R-QR-$number", "accountId" to accountId, "date" to sold, "startDate" to sold, "endDate" to null, "toPlace" to null,
        "confirmed" to true, "fullyCancelled" to false, "ticketYear" to sold.take(4).toInt(), "ticketNumber" to number.toInt(),
        "distance" to 0.0, "pelviNexIds" to listOf(pelviNexId), "virtual" to false, "ticketCompanyId" to pelviNexId,
        "cancelable" to false, "reserveLegs" to listOf(leg),
    )).toMutableMap()
}
