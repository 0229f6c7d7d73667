package backend

import java.time.Instant

/**
 * Starting a trip with the QR code of a vehicle ("qrCodes" in the seed): the signed-in user gets a
 * new ticket on the code's line and bus, numbered after the tickets sold so far (kept under "tickets").
 */
fun BackendStandIn.qrEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val code = Regex("trip-manager/qr/(.+)/start").matchEntire(request.path)?.groupValues?.get(1) ?: return null
    if (request.method != "POST") return null
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val vehicle = data.getValue("qrCodes").firstOrNull { it["code"] == code }
        ?: return error(404, "QR_NOT_FOUND", "No vehicle has the QR code $code")
    val from = (request.body as? Map<*, *>)?.get("from") as? Map<*, *>
        ?: return error(400, "BAD_REQUEST", "from is required")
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
    return ok(mapOf("travelTicket" to ticket))
}
