package backend

import java.time.Duration
import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap

/**
 * Booking a planned itinerary: `POST reserves/itinerary` books the itinerary whose pre-reserve
 * token the request names (each plan of `POST tripplan` is kept for [PRE_RESERVE_MINUTES]) for the
 * signed-in user, paid with one of the user's payment methods when it has a fare. Refusals carry
 * the backend's error ids: EC_10005 for an unknown or expired pre-reserve, a second entry EC_20063
 * when a sharing leg's vehicle is no longer free, PAYMENT_METHOD_NOT_FOUND for a method the user
 * doesn't have.
 */
fun BackendStandIn.bookingEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "reserves/itinerary" -> bookItinerary(request)
    else -> null
}

private const val PRE_RESERVE_MINUTES = 30L

private val plans: MutableMap<BackendStandIn, MutableMap<String, Pair<Instant, Map<String, Any?>>>> =
    Collections.synchronizedMap(WeakHashMap())

/** Keeps the itineraries just planned, by their pre-reserve token, for booking. */
@Suppress("UNCHECKED_CAST")
fun BackendStandIn.keepPlans(itineraries: List<Map<String, Any?>>) {
    val kept = plans.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }
    itineraries.forEach { itinerary ->
        val token = (itinerary["itineraryFare"] as Map<String, Any?>?)?.get("preReserveToken") as String? ?: return@forEach
        kept[token] = Instant.now() to itinerary
    }
}

@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.bookItinerary(request: BackendStandIn.Request): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val body = request.body as? Map<String, Any?> ?: return error(400, "BAD_REQUEST", "A body is required")
    val token = body["preReserveToken"] as String? ?: return error(400, "BAD_REQUEST", "preReserveToken is required")
    val (plannedAt, itinerary) = plans[this]?.get(token)
        ?.takeIf { Duration.between(it.first, Instant.now()).toMinutes() < PRE_RESERVE_MINUTES }
        ?: return error(400, "EC_10005", "The pre-reserve $token has expired")
    val methodToken = body["preferredPaymentMethodToken"] as String?
    if (body["paymentMethod"] == true && methodToken != null &&
        data.getValue("paymentMethods").none { it["email"] == account["email"] && it["token"] == methodToken }
    ) {
        return error(400, "PAYMENT_METHOD_NOT_FOUND", "No payment method $methodToken")
    }
    val legs = itinerary["legs"] as List<Map<String, Any?>>
    val vehicleGone = legs.any { leg ->
        val zone = data.getValue("pelvinexes").firstOrNull { it["id"] == leg["pelviNexId"] }
        zone?.get("transportCategory") == "VEHICLE_SHARING" &&
            data.getValue("mapResources").none { vehicle ->
                vehicle["pelviNexId"] == zone["id"] &&
                    ((vehicle["availableResources"] ?: vehicle["batteryLevel"]) as Number?)?.toInt() != 0 &&
                    vehicle["y"] == (leg["from"] as Map<String, Any?>)["lat"] && vehicle["x"] == (leg["from"] as Map<String, Any?>)["lon"]
            }
    }
    if (vehicleGone) {
        return BackendStandIn.Response(
            409,
            mapOf(
                "timestamp" to System.currentTimeMillis(),
                "errors" to listOf(
                    mapOf("id" to "EC_20000", "message" to "The trip can't be booked"),
                    mapOf("id" to "EC_20063", "message" to "No vehicles are available"),
                ),
            ),
        )
    }
    plans[this]?.remove(token)
    val from = itinerary["from"] as Map<String, Any?>
    val to = itinerary["to"] as Map<String, Any?>
    val zoneIds = legs.mapNotNull { (it["pelviNexId"] as String?)?.takeIf(String::isNotEmpty) }.distinct()
    val reserves = data.getValue("reserves")
    val now = Instant.now()
    val reserve = mutableMapOf<String, Any?>(
        "token" to "R-${2001 + reserves.size}", "accountId" to account["id"], "date" to now.toString(),
        "startDate" to itinerary["startTime"], "endDate" to itinerary["endTime"],
        "fromPlace" to from["name"], "fromPlaceLat" to from["lat"], "fromPlaceLon" to from["lon"],
        "toPlace" to to["name"], "toPlaceLat" to to["lat"], "toPlaceLon" to to["lon"],
        "confirmed" to true, "fullyCancelled" to false, "zoneName" to null, "ticketYear" to now.toString().take(4).toInt(),
        "ticketNumber" to reserves.size + 1, "distance" to ((itinerary["distance"] as Number).toDouble() / 1000),
        "pelviNexIds" to zoneIds, "virtual" to false, "ticketCompanyId" to zoneIds.firstOrNull(), "cancelable" to true,
        "plannedAt" to plannedAt.toString(), "paymentMethodToken" to methodToken,
    )
    reserves += reserve
    startOnDemandTrip(reserve, legs)
    return ok(reserve)
}
