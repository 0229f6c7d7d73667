package backend

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** Below this zoom the resources of each company zone come as one cluster where there are several. */
private const val CLUSTER_BELOW_ZOOM = 12f

/** The widest box the resources endpoint answers, in degrees of each side. */
private const val MAX_SPAN_DEGREES = 1.0

/** How far from a point an address is still its address. */
private const val ADDRESS_RADIUS_METERS = 300.0

/** A ride estimated without a destination lasts this long; with one, at this speed. */
internal const val DEFAULT_RIDE_MINUTES = 10
private const val RIDE_METERS_PER_MINUTE = 250.0

/** The map: resources in a box of the chosen company zones, the zone at a point, addresses and fares. */
fun BackendStandIn.mapEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "GET" && request.path == "resources" -> resources(request)
    request.method == "GET" && request.path == "zones/at" -> zoneAt(request)
    request.method == "GET" && request.path == "geocode/reverse" -> reverseGeocode(request)
    request.method == "POST" && request.path == "fares/estimate/vehicle" -> estimateVehicle(request)
    else -> null
}

private fun Map<String, Any?>.lat() = (this["lat"] ?: this["y"]) as Double
private fun Map<String, Any?>.lon() = (this["lon"] ?: this["x"]) as Double

/** Great-circle distance in meters. */
private fun meters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    fun rad(d: Double) = d * PI / 180
    val a = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lon2 - lon1) / 2).pow(2)
    return 2 * 6_371_000 * asin(sqrt(a))
}

private fun BackendStandIn.Request.double(name: String): Double? = param(name)?.toDoubleOrNull()

private fun BackendStandIn.resources(request: BackendStandIn.Request): BackendStandIn.Response {
    val south = request.double("lowerLeftLat")
    val west = request.double("lowerLeftLon")
    val north = request.double("upperRightLat")
    val east = request.double("upperRightLon")
    if (south == null || west == null || north == null || east == null || south > north || west > east) {
        return error(400, "BAD_REQUEST", "A box needs its lower-left corner south-west of its upper-right one")
    }
    if (north - south > MAX_SPAN_DEGREES || east - west > MAX_SPAN_DEGREES) {
        return error(400, "AREA_TOO_LARGE", "Zoom in to see the resources")
    }
    val companyZones = request.param("pelviNexIds").orEmpty().split(',').filter { it.isNotEmpty() }.toSet()
    val inside = data.getValue("mapResources").filter {
        it["pelviNexId"] in companyZones && it.lat() in south..north && it.lon() in west..east
    }
    val zoom = request.double("zoom")?.toFloat() ?: CLUSTER_BELOW_ZOOM
    if (zoom >= CLUSTER_BELOW_ZOOM) return ok(inside)
    return ok(
        inside.groupBy { it["pelviNexId"] }.map { (pelviNexId, group) ->
            if (group.size == 1) group.single()
            else mapOf(
                "pelviNexId" to pelviNexId,
                "y" to group.map { it.lat() }.average(),
                "x" to group.map { it.lon() }.average(),
                "clusterPointCount" to group.size,
            )
        },
    )
}

private fun BackendStandIn.zoneAt(request: BackendStandIn.Request): BackendStandIn.Response {
    val lat = request.double("lat") ?: return error(400, "BAD_REQUEST", "lat is required")
    val lon = request.double("lon") ?: return error(400, "BAD_REQUEST", "lon is required")
    @Suppress("UNCHECKED_CAST")
    val zone = data.getValue("zones").firstOrNull {
        val lowerLeft = it["lowerLeft"] as Map<String, Any?>
        val upperRight = it["upperRight"] as Map<String, Any?>
        lat in lowerLeft.lat()..upperRight.lat() && lon in lowerLeft.lon()..upperRight.lon()
    }
    return zone?.let(::ok) ?: error(404, "NOT_FOUND", "No zone at $lat,$lon")
}

private fun BackendStandIn.reverseGeocode(request: BackendStandIn.Request): BackendStandIn.Response {
    val lat = request.double("lat") ?: return error(400, "BAD_REQUEST", "lat is required")
    val lon = request.double("lon") ?: return error(400, "BAD_REQUEST", "lon is required")
    val nearest = data.getValue("addresses")
        .map { it to meters(lat, lon, it.lat(), it.lon()) }
        .filter { it.second <= ADDRESS_RADIUS_METERS }
        .minByOrNull { it.second }
        ?: return error(404, "NOT_FOUND", "No address at $lat,$lon")
    return ok(mapOf("lat" to lat, "lon" to lon, "name" to nearest.first["name"]))
}

/** The fare of riding the vehicle from where it stands: its price a minute times the ride's minutes. */
@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.estimateVehicle(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<String, Any?> ?: return error(400, "BAD_REQUEST", "A body is required")
    val vehicle = data.getValue("mapResources").firstOrNull {
        it["pelviNexId"] == body["pelviNexId"] && it["id"] == body["vehicleId"]
    } ?: return error(404, "NOT_FOUND", "No vehicle ${body["vehicleId"]} in ${body["pelviNexId"]}")
    val perMinute = vehicle["pricePerMinuteDriving"] as Double?
        ?: data.getValue("pelvinexes").firstOrNull { it["id"] == vehicle["pelviNexId"] }?.get("farePerMinute") as Double?
        ?: return error(400, "NO_ESTIMATE", "Vehicle ${body["vehicleId"]} has no price")
    val from = body["from"] as Map<String, Any?>
    val to = body["to"] as Map<String, Any?>?
    val minutes = if (to == null) DEFAULT_RIDE_MINUTES
    else ceil(meters(from.lat(), from.lon(), to.lat(), to.lon()) / RIDE_METERS_PER_MINUTE).toInt().coerceAtLeast(1)
    val now = java.time.Instant.now()
    fun place(point: Map<String, Any?>) = mapOf("lat" to point.lat(), "lon" to point.lon(), "name" to point["name"], "stopIndex" to 0)
    val fromPlace = place(from)
    val toPlace = place(to ?: from)
    return ok(
        mapOf(
            "date" to now.toString(), "from" to fromPlace, "to" to toPlace,
            "itineraries" to listOf(
                mapOf(
                    "uiid" to "E-${vehicle["id"]}-$minutes", "from" to fromPlace, "to" to toPlace,
                    "startTime" to now.toString(), "endTime" to now.plusSeconds(minutes * 60L).toString(),
                    "distance" to minutes * RIDE_METERS_PER_MINUTE, "duration" to minutes * 60,
                    "itineraryFare" to mapOf(
                        "farePrice" to mapOf(
                            "currency" to mapOf("currencyCode" to "EUR", "fractionDigits" to 2),
                            "value" to (perMinute * 100 * minutes).roundToInt(),
                            "farePriceType" to "ESTIMATED",
                        ),
                        "preReserveToken" to "PRE-${vehicle["id"]}-$minutes",
                        "paymentMethodNeeded" to true,
                    ),
                    "legs" to emptyList<Any>(),
                    "meepness" to 0, "quickness" to 0, "cheapness" to 0, "ecofriendliness" to 0,
                    "healthiness" to 0, "comfort" to 0,
                ),
            ),
        ),
    )
}
