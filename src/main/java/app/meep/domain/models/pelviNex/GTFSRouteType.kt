package app.meep.domain.models.pelviNex

/**
 * A route_type value of GTFS (basic or extended); null when the feed has none.
 */
data class GTFSRouteType(val value: Int?)

/**
 * Coach services (GTFS 200-299) and long-distance rail (2, 100-109) are inter-urban; everything
 * else, a missing value included, is urban.
 */
fun GTFSRouteType.toDomain(): RouteType = when (value) {
    2, in 100..109, in 200..299 -> RouteType.InterUrban
    else -> RouteType.Urban
}
