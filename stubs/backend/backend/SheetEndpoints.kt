package backend

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

/**
 * Booking a vehicle from its sheet: a reserve of the vehicle named by "initiator" in the company
 * zone of the trip asked for, then its payment with one of the payment methods kept, which
 * confirms it, takes the vehicle (a station's bicycle) out of what is available and issues the
 * operator's ticket of each ticket leg. A vehicle's reserve (a station's bicycle too), once paid, is the
 * payer's, with one company-zone leg whose trip ("legTrips") holds the vehicle.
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
    val payer = data.getValue("paymentMethods").firstOrNull { it["token"] == method }
        ?: return error(400, "PAYMENT_METHOD_NOT_FOUND", "No payment method $method")
    if (reserve["confirmed"] != true) {
        reserve["confirmed"] = true
        val vehicle = data.getValue("mapResources").firstOrNull { it["id"] == reserve["vehicleId"] }
        if (vehicle?.get("station") == true) {
            vehicle["availableResources"] = (vehicle["availableResources"] as Number).toInt() - 1
            vehicle["bikesAvailable"] = (vehicle["bikesAvailable"] as Number).toInt() - 1
        }
        if (vehicle != null) {
            reserve["accountId"] = data.getValue("accounts").firstOrNull { it["email"] == payer["email"] }?.get("id")
            holdVehicle(reserve, vehicle)
        }
        issueTickets(reserve)
    }
    return ok(reserve)
}

private const val LEG_ACTIVATION_SECONDS = 900L

private fun BackendStandIn.holdVehicle(reserve: MutableMap<String, Any?>, vehicle: Map<String, Any?>) {
    val token = "PL-${reserve["token"]}"
    val now = Instant.now()
    val zone = data.getValue("pelvinexes").first { it["id"] == vehicle["pelviNexId"] }
    val fare = ((vehicle["pricePerMinuteDriving"] as Double? ?: 0.0) * 100 * DEFAULT_RIDE_MINUTES).roundToInt()
    val legReserve = mapOf(
        "cancelled" to false, "pelviNexId" to zone["id"], "created" to true, "id" to reserve["ticketNumber"],
        "token" to token, "type" to "SHARING", "cancelledOperator" to false,
        "activationActionLimitDate" to now.plusSeconds(LEG_ACTIVATION_SECONDS).toString(),
        "farePrice" to mapOf(
            "currency" to mapOf("currencyCode" to "EUR", "fractionDigits" to 2),
            "value" to fare,
            "farePriceType" to "ESTIMATED",
        ),
    )
    reserve["reserveLegs"] = listOf(
        mapOf(
            "pelviNexLegReserves" to listOf(legReserve), "token" to "L-${reserve["token"]}", "id" to reserve["ticketNumber"],
            "fareId" to reserve["ticketNumber"], "transportMode" to zone["transportMode"],
            "fromPlace" to reserve["fromPlace"], "fromPlaceLat" to vehicle["y"], "fromPlaceLon" to vehicle["x"],
            "toPlace" to reserve["fromPlace"], "toPlaceLat" to vehicle["y"], "toPlaceLon" to vehicle["x"],
            "startDate" to now.toString(), "endDate" to null, "fullyCancelled" to false, "fullyCreated" to true,
        ),
    )
    data.getValue("legTrips") += mutableMapOf(
        "token" to token, "reserveToken" to reserve["token"], "vehicle" to vehicle["id"],
        "lockCode" to "%04d".format(Math.floorMod(token.hashCode(), 10_000)),
        "activationSeconds" to LEG_ACTIVATION_SECONDS, "status" to "ACCEPTED",
    )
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
