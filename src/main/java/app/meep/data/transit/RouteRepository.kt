/*
 * Loads a route's patterns, turning each pattern's stops and encoded shape into domain types. It
 * then looks up the route itself through the stop endpoint of the first stop of the first pattern.
 * Both requests run in one apiCall, so a failure in either fails the whole fetch.
 */
package app.meep.data.transit

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.stop.Pattern
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.StopRoutesBasic
import app.network.apiCall
import geo.PolyUtil

/** A route and its patterns, from the backend. */
class RouteRepository internal constructor(
    private val service: RouteService,
    private val transit: TransitService,
    private val polyUtil: PolyUtil,
) {
    /** The patterns of [routeId] and the route itself, as its first stop names it. */
    suspend fun fetch(routeId: String): Resource<Error, Pair<Route?, List<Pattern>>> = apiCall {
        // A pattern without a polyline gets an empty list of points.
        val patterns = service.getPatterns(routeId).map { pattern ->
            Pattern(
                pattern.id,
                pattern.desc,
                pattern.routeId,
                pattern.stops.map { Stop(it.id, it.name, it.pelviNexId, it.lat, it.lon, null) },
                pattern.polyline?.let { polyUtil.decode(it.points) }.orEmpty(),
            )
        }
        val firstStop = patterns.firstOrNull()?.stops?.firstOrNull()
        // The route is null without a stop request when there are no patterns or the first pattern
        // has no stops. It is also null when that stop does not list routeId.
        val route = firstStop?.let { stop -> transit.getStop(stop.id).routes.firstOrNull { it.id == routeId }?.toRoute() }
        route to patterns
    }

    /** The routes that serve [stopId]. */
    suspend fun stopRoutes(stopId: String): Resource<Error, StopRoutesBasic> =
        apiCall { StopRoutesBasic(stopId, transit.getStop(stopId).routes.map { it.toRoute() }) }
}
