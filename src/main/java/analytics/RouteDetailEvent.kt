package analytics

import app.analytics.SimpleScreenEvent

/** A route was opened from a stop's departures. */
data class RouteDetailEvent(val routeId: String) : SimpleScreenEvent("stop_route_detail")
