package app.zone

import app.meep.data.transit.RouteRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.stop.Stop

/** The stops of the zones' transit routes, as a reserve's legs ride them. */
class ZoneProvider(private val routes: RouteRepository) {
    /**
     * The stops of [leg]'s route pattern towards its headsign (else the route's first pattern), from its
     * boarding to its alighting stop when the leg names them, else all of them.
     */
    suspend fun getStopsForLeg(leg: ItineraryLeg.TransitLeg): Resource<Error, List<Stop>> =
        when (val result = routes.fetch(leg.route.shortName)) {
            is Resource.Success -> {
                val patterns = result.data.second
                val stops = (patterns.firstOrNull { it.desc == leg.route.headsign } ?: patterns.firstOrNull())?.stops.orEmpty()
                val range = leg.fromStopSequence..minOf(leg.toStopSequence, stops.lastIndex)
                Resource.Success(if (leg.toStopSequence > leg.fromStopSequence) stops.slice(range) else stops)
            }
            is Resource.Failure -> result
            Resource.Loading -> Resource.Loading
        }
}
