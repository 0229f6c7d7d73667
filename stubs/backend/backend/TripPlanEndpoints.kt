package backend

import java.time.Instant
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The trip planner and the place search. A plan is computed over the seed network: a walk (up to
 * [MAX_WALK_METERS]), each bus line from the stop nearest the origin to the one nearest the
 * destination, each sharing company zone's nearest free vehicle ridden to the destination, and a
 * drive to each car-park company zone's car park nearest the destination (within a walk of it).
 * Times follow from distances and speeds, from the request's date (or up to it with arriveBy);
 * the itinerary with the least CO2 (then the quickest) is marked greenest (ecofriendliness 100).
 */
fun BackendStandIn.tripPlanEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "tripplan" -> planTrip(request)
    request.method == "GET" && request.path == "places" -> findPlaces(request)
    else -> null
}

private const val WALK_MPS = 80.0 / 60
private const val RIDE_MPS = 250.0 / 60
private const val MAX_WALK_METERS = 5_000.0
private const val MAX_WALK_TO_VEHICLE_METERS = 1_000.0
private const val BUS_FARE_CENTS = 150
private const val CAR_MPS = 500.0 / 60
private const val ON_DEMAND_BASE_CENTS = 300
private const val ON_DEMAND_CENTS_PER_KM = 120

/** Grams of CO2 a kilometre, by mode; modes not named emit none. */
private val CO2_GRAMS_PER_KM = mapOf("CAR" to 170.0, "BUS" to 68.0, "KICKSCOOTER_SHARING" to 35.0, "MOTO_SHARING" to 70.0, "CAR_SHARING" to 120.0, "BICYCLE_SHARING" to 5.0)

private class Point(val lat: Double, val lon: Double, val name: String?, val stopIndex: Int = 0) {
    fun json() = mapOf("lat" to lat, "lon" to lon, "name" to name, "stopIndex" to stopIndex)
}

private class Leg(
    val from: Point,
    val to: Point,
    val mode: String,
    val metersPerSecond: Double,
    val zone: Map<String, Any?>? = null,
    val route: Map<String, Any?>? = null,
    val fareCents: Int? = null,
) {
    val distance = meters(from, to)
    val seconds = ceil(distance / metersPerSecond).toInt()
    val co2 = (CO2_GRAMS_PER_KM[mode] ?: 0.0) * distance / 1000
}

private fun meters(a: Point, b: Point): Double {
    fun rad(d: Double) = d * PI / 180
    val h = sin(rad(b.lat - a.lat) / 2).let { it * it } +
        cos(rad(a.lat)) * cos(rad(b.lat)) * sin(rad(b.lon - a.lon) / 2).let { it * it }
    return 6_371_000 * 2 * atan2(sqrt(h), sqrt(1 - h))
}

private fun Map<String, Any?>.point(name: String? = this["name"] as String?, stopIndex: Int = 0) =
    Point((this["lat"] ?: this["y"]) as Double, (this["lon"] ?: this["x"]) as Double, name, stopIndex)

@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.planTrip(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<String, Any?> ?: return error(400, "BAD_REQUEST", "A body is required")
    val fromJson = body["from"] as Map<String, Any?>?
    val toJson = body["to"] as Map<String, Any?>?
    if (fromJson?.get("lat") == null || toJson?.get("lat") == null) return error(400, "BAD_REQUEST", "from and to are required")
    val from = fromJson.point()
    val to = toJson.point()
    val date = (body["date"] as String?)?.let(Instant::parse) ?: Instant.now()
    val arriveBy = body["arriveBy"] == true
    val modes = (body["transportModes"] as List<String>?)?.toSet()
    val zoneIds = (body["pelviNexIds"] as List<String>?)?.toSet()
    val zones = data.getValue("pelvinexes").filter { it["active"] == true && it["planSearchActive"] == true }

    val plans = mutableListOf<List<Leg>>()
    if (meters(from, to) <= MAX_WALK_METERS) plans += listOf(Leg(from, to, "WALK", WALK_MPS))
    plans += busPlans(from, to, zones)
    plans += sharingPlans(from, to, zones)
    plans += carParkPlans(from, to, zones)
    // On-demand rides are planned only for a search that asks for their modes.
    if (modes != null) plans += onDemandPlans(from, to, zones)
    val allowed = plans.filter { legs ->
        legs.all { leg ->
            val zone = leg.zone
            (modes == null || leg.mode in modes || (leg.mode == "WALK" && legs.size > 1)) &&
                (zone == null || zoneIds == null || zone["id"] in zoneIds)
        }
    }
    val greenest = allowed.minWithOrNull(compareBy<List<Leg>> { legs -> legs.sumOf { it.co2 } }.thenBy { legs -> legs.sumOf { it.seconds } })
    val itineraries = allowed.sortedBy { legs -> legs.sumOf { it.seconds } }.mapIndexed { index, legs ->
        itinerary(index, legs, date, arriveBy, legs === greenest)
    }
    keepPlans(itineraries)
    return ok(
        mapOf(
            "date" to date.toString(), "from" to from.json(), "to" to to.json(), "itineraries" to itineraries,
            "searchId" to "S-${date.epochSecond}-${itineraries.size}",
        ),
    )
}

/** Each bus line that has a nearer stop to each end than the ends are to each other. */
@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.busPlans(from: Point, to: Point, zones: List<Map<String, Any?>>): List<List<Leg>> =
    data.getValue("busRoutes").mapNotNull { route ->
        val zone = zones.firstOrNull { it["id"] == route["pelviNexId"] } ?: return@mapNotNull null
        val stopIds = route["stopIds"] as List<String>
        val stops = stopIds.mapIndexedNotNull { index, id ->
            data.getValue("mapResources").firstOrNull { it["id"] == id }?.point(stopIndex = index)
        }
        val board = stops.minByOrNull { meters(from, it) } ?: return@mapNotNull null
        val alight = stops.minByOrNull { meters(it, to) } ?: return@mapNotNull null
        if (board === alight || meters(from, board) + meters(alight, to) >= meters(from, to)) return@mapNotNull null
        listOf(
            Leg(from, board, "WALK", WALK_MPS),
            Leg(board, alight, zone["transportMode"] as String, (route["speed"] as Number).toDouble(), zone, route, BUS_FARE_CENTS),
            Leg(alight, to, "WALK", WALK_MPS),
        ).filter { it.distance > 0 }
    }

/** For each on-demand company zone, a ride door to door when both ends lie in one of the seed's city zones. */
private fun BackendStandIn.onDemandPlans(from: Point, to: Point, zones: List<Map<String, Any?>>): List<List<Leg>> {
    fun Map<String, Any?>.holds(p: Point): Boolean {
        @Suppress("UNCHECKED_CAST") val low = this["lowerLeft"] as Map<String, Double>
        @Suppress("UNCHECKED_CAST") val high = this["upperRight"] as Map<String, Double>
        return p.lat in low.getValue("lat")..high.getValue("lat") && p.lon in low.getValue("lon")..high.getValue("lon")
    }
    if (data.getValue("zones").none { it.holds(from) && it.holds(to) } || meters(from, to) == 0.0) return emptyList()
    return zones.filter { it["transportCategory"] == "TAXI_ONDEMAND" || it["transportCategory"] == "ONDEMAND" }.map { zone ->
        val fare = ON_DEMAND_BASE_CENTS + (ON_DEMAND_CENTS_PER_KM * meters(from, to) / 1000).roundToInt()
        listOf(Leg(from, to, zone["transportMode"] as String, CAR_MPS, zone, fareCents = fare))
    }
}

/** For each sharing company zone, its free vehicle nearest the origin (within a walk), ridden to the destination. */
private fun BackendStandIn.sharingPlans(from: Point, to: Point, zones: List<Map<String, Any?>>): List<List<Leg>> =
    zones.filter { it["transportCategory"] == "VEHICLE_SHARING" }.mapNotNull { zone ->
        val vehicle = data.getValue("mapResources")
            .filter { it["pelviNexId"] == zone["id"] && ((it["availableResources"] ?: it["batteryLevel"]) as Number?)?.toInt() != 0 }
            .minByOrNull { meters(from, it.point()) }
            ?: return@mapNotNull null
        val pickUp = vehicle.point(vehicle["name"] as String? ?: vehicle["licencePlate"] as String?)
        if (meters(from, pickUp) > MAX_WALK_TO_VEHICLE_METERS) return@mapNotNull null
        val minutes = ceil(meters(pickUp, to) / RIDE_MPS / 60)
        val fare = (vehicle["pricePerMinuteDriving"] as Double?)?.let { (it * 100 * minutes).roundToInt() }
        listOf(Leg(from, pickUp, "WALK", WALK_MPS), Leg(pickUp, to, zone["transportMode"] as String, RIDE_MPS, zone, fareCents = fare))
            .filter { it.distance > 0 }
    }

/**
 * For each car-park company zone, a drive to its car park nearest the destination, the stay there (a leg of the
 * zone, where parking is handled for the user) and the walk on, when that car park lies within a walk of the
 * destination and nearer to it than the origin is.
 */
private fun BackendStandIn.carParkPlans(from: Point, to: Point, zones: List<Map<String, Any?>>): List<List<Leg>> =
    zones.filter { it["transportMode"] == "CAR_PARK" }.mapNotNull { zone ->
        val park = data.getValue("mapResources").filter { it["pelviNexId"] == zone["id"] }
            .map { it.point() }
            .minByOrNull { meters(it, to) }
            ?: return@mapNotNull null
        val walkOn = meters(park, to)
        if (walkOn > MAX_WALK_TO_VEHICLE_METERS || walkOn >= meters(from, to)) return@mapNotNull null
        listOf(Leg(from, park, "CAR", CAR_MPS), Leg(park, park, "CAR_PARK", CAR_MPS, zone), Leg(park, to, "WALK", WALK_MPS))
            .filter { it.distance > 0 || it.zone != null }
    }

private fun itinerary(index: Int, legs: List<Leg>, date: Instant, arriveBy: Boolean, greenest: Boolean): Map<String, Any?> {
    val seconds = legs.sumOf { it.seconds }
    var time = if (arriveBy) date.minusSeconds(seconds.toLong()) else date
    val start = time
    val legJson = legs.map { leg ->
        val legStart = time
        time = time.plusSeconds(leg.seconds.toLong())
        legJson(leg, legStart, time)
    }
    val co2 = legs.sumOf { it.co2 }
    val fare = legs.mapNotNull { it.fareCents }.takeIf { it.isNotEmpty() }?.sum()
    val minutes = ceil(seconds / 60.0).toInt()
    return mapOf(
        "uiid" to "I-${start.epochSecond}-$index-${legs.joinToString("-") { it.mode }}",
        "from" to legs.first().from.json(), "to" to legs.last().to.json(),
        "startTime" to start.toString(), "endTime" to time.toString(),
        "distance" to legs.sumOf { it.distance }, "duration" to seconds, "co2eq" to co2,
        "itineraryFare" to fare?.let {
            mapOf(
                "farePrice" to mapOf("currency" to mapOf("currencyCode" to "EUR", "fractionDigits" to 2), "value" to it, "farePriceType" to "ESTIMATED"),
                "preReserveToken" to "PRE-${start.epochSecond}-$index",
                "paymentMethodNeeded" to true,
            )
        },
        "legs" to legJson,
        "meepness" to (100 - minutes).coerceAtLeast(0), "quickness" to (100 - minutes).coerceAtLeast(0),
        "cheapness" to (100 - (fare ?: 0) / 10).coerceAtLeast(0),
        "ecofriendliness" to if (greenest) 100 else (99 - (co2 / 10).roundToInt()).coerceAtLeast(0),
        "healthiness" to legs.filter { it.mode == "WALK" }.sumOf { it.distance }.div(50).roundToInt().coerceAtMost(100),
        "comfort" to (100 - 20 * (legs.size - 1)).coerceAtLeast(0),
    )
}

private fun legJson(leg: Leg, start: Instant, end: Instant): Map<String, Any?> {
    val zone = leg.zone
    val route = leg.route
    val category = zone?.get("transportCategory") ?: "UNKNOWN"
    return mapOf(
        "startTime" to start.toString(), "endTime" to end.toString(),
        "from" to leg.from.json(), "to" to leg.to.json(),
        "distance" to leg.distance, "mode" to leg.mode, "transportMode" to leg.mode, "duration" to leg.seconds,
        "pelviNexId" to (zone?.get("id") ?: ""), "transportCategory" to category,
        "transportFilterCat" to (zone?.get("transportFilterCat") ?: "UNKNOWN"),
        "route" to (route?.get("id") ?: ""), "routeShortName" to route?.get("id"), "routeLongName" to route?.get("name"),
        "routeType" to if (route != null) 3 else null,
        "headsign" to leg.to.name, "tripId" to route?.let { "${it["id"]}-${start.epochSecond}" },
        "legGeometry" to mapOf("points" to encodePolyline(listOf(leg.from, leg.to))),
        "selectedLegFare" to leg.fareCents?.let {
            mapOf("farePrice" to mapOf("currency" to mapOf("currencyCode" to "EUR", "fractionDigits" to 2), "value" to it, "farePriceType" to "ESTIMATED"))
        },
    )
}

/** Google's encoded polyline format, five decimal places. */
private fun encodePolyline(points: List<Point>): String = buildString {
    var lastLat = 0
    var lastLon = 0
    for (point in points) {
        val lat = (point.lat * 1e5).roundToInt()
        val lon = (point.lon * 1e5).roundToInt()
        for (delta in listOf(lat - lastLat, lon - lastLon)) {
            var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (value >= 0x20) {
                append(((0x20 or (value and 0x1f)) + 63).toChar())
                value = value shr 5
            }
            append((value + 63).toChar())
        }
        lastLat = lat
        lastLon = lon
    }
}

/** The seed's addresses and named places (stops, stations, car parks) whose name holds the query, nearest match first. */
private fun BackendStandIn.findPlaces(request: BackendStandIn.Request): BackendStandIn.Response {
    val query = request.param("query")?.trim()?.lowercase()
    if (query.isNullOrEmpty()) return error(400, "BAD_REQUEST", "query is required")
    val places = (data.getValue("addresses") + data.getValue("mapResources"))
        .filter { (it["name"] as String?)?.lowercase()?.contains(query) == true }
        .sortedBy { abs((it["name"] as String).lowercase().indexOf(query)) }
        .map { it.point().json() }
    return ok(places)
}
