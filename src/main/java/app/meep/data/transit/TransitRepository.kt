package app.meep.data.transit

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.StopTimeInfo
import app.meep.domain.models.transit.TransitInfo
import app.meep.remote.models.NetworkRoute
import app.meep.remote.models.favourites.NetworkAddFavouriteWithId
import app.meep.remote.models.stop.NetworkPatternStopTimes
import app.meep.remote.models.stop.NetworkStopTime
import app.network.apiCall
import app.network.orThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Date

/** What the departures are asked for: the time from which they count. */
data class TransitInfoRequest(val time: Date)

/** Makes the request for now, each time it is asked. */
class TransitInfoRequestProvider(private val now: () -> Date = { Date() }) {
    fun get(): TransitInfoRequest = TransitInfoRequest(now())
}

/** A stop's departures and favourite flag, from the backend. */
class TransitRepository internal constructor(
    private val service: TransitService,
    private val sessions: SessionRepository,
) {
    private fun authorization() = "Bearer ${sessions.session.value?.accessHashToken}"


    /** Loading, then the departures of [stopId] from the request's time by route pattern, or why not. */
    fun fetch(request: TransitInfoRequest, stopId: String): Flow<Resource<Error, TransitInfo>> = flow {
        emit(Resource.Loading)
        emit(
            apiCall {
                val routes = service.getStop(stopId).routes.associateBy { it.id }
                val times = service.getStopTimes(stopId, request.time.time)
                TransitInfo(times.mapNotNull { it.toStopTimeInfo(stopId, routes) })
            },
        )
    }

    suspend fun isFavourite(stopId: String): Resource<Error, Boolean> =
        apiCall { service.getFavourites(authorization()).stops.any { it.id == stopId } }

    /** The signed-in user's favourite stops. */
    suspend fun favouriteStops(): Resource<Error, List<Stop>> = apiCall {
        service.getFavourites(authorization()).stops.map { Stop(it.id, it.name, it.pelviNexId.orEmpty(), it.lat, it.lon, null) }
    }

    suspend fun stop(stopId: String): Resource<Error, Stop> = apiCall {
        service.getStop(stopId).let { Stop(it.id, it.name, it.pelviNexId.orEmpty(), it.lat, it.lon, null) }
    }

    /** The stops whose name or code holds [query]. */
    suspend fun searchStops(query: String): Resource<Error, List<Stop>> = apiCall {
        service.searchStops(query).map { Stop(it.id, it.name, it.pelviNexId.orEmpty(), it.lat, it.lon, null) }
    }

    suspend fun setFavourite(stopId: String, favourite: Boolean): Resource<Error, Unit> = apiCall {
        if (favourite) service.addFavouriteStop(authorization(), NetworkAddFavouriteWithId(stopId)).orThrow()
        else service.deleteFavouriteStop(authorization(), stopId).orThrow()
    }
}

internal fun NetworkRoute.toRoute() = Route(id, shortName, longName, color, pelviNexId, type)

/** Null for a pattern of an unknown route or without departures. */
private fun NetworkPatternStopTimes.toStopTimeInfo(stopId: String, routes: Map<String, NetworkRoute>): StopTimeInfo? {
    val route = routes[pattern.routeId] ?: return null
    val next = times.firstOrNull() ?: return null
    return StopTimeInfo(
        id = stopId,
        route = route.toRoute(),
        patternId = pattern.id,
        headsign = next.headsign.ifEmpty { pattern.desc },
        nextArrival = next.arrival(),
        followingArrival = times.getOrNull(1)?.arrival(),
        isRealtime = next.realtime,
    )
}

private fun NetworkStopTime.arrival(): Date? = if (realtime) realtimeArrivalDate else scheduledArrivalDate

