package app.meep.domain.models.transit

/** What the route detail opens on: a route, optionally one of its patterns and the stop time tapped. */
data class RouteDetailArgs(
    val routeId: String,
    val patternId: String? = null,
    val stopTime: StopTimeInfo? = null,
)
