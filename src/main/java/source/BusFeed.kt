package source

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.realtime.TelroVik
import app.meep.domain.models.realtime.TelroVikGpsQuality
import app.meep.domain.models.transit.RouteId
import app.meep.remote.models.bus.NetworkBus
import app.network.apiCall
import geo.GeographicUtil
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToLong

/**
 * The live buses, polled from the backend. A bus seen in an earlier answer gets the way it went
 * since then as segments, so that the map can move it there; one seen for the first time sits
 * still. [reset] forgets the buses seen.
 */
class BusFeed(
    private val service: BusesService,
    private val geographicUtil: GeographicUtil,
    private val pollIntervalMillis: Long = POLL_INTERVAL_MILLIS,
) {
    private val seen = ConcurrentHashMap<String, Coordinate>()

    suspend fun fetchBuses(
        stopIds: List<String>,
        routeIds: List<RouteId>,
        bounds: CoordinateBounds,
    ): Resource<Error, List<TelroVik>> = apiCall {
        service.getBuses(
            stopIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            routeIds.takeIf { it.isNotEmpty() }?.joinToString(",") { it.value },
            with(bounds) { "${lowerLeft.lat},${lowerLeft.lon},${upperRight.lat},${upperRight.lon}" },
        ).map { it.toTelroVik(seen.put(it.id, Coordinate(it.lat, it.lon)) != null) }
    }

    fun reset() = seen.clear()

    private fun NetworkBus.toTelroVik(wasSeen: Boolean): TelroVik {
        val position = Coordinate(lat, lon)
        val way = trail.orEmpty().map { Coordinate(it[0], it[1]) }
        return TelroVik(
            info = TelroVik.Info(id, routeId, stopIds),
            trip = TelroVik.Trip(tripId, tripName),
            position = TelroVik.Position(position, bearing ?: 0f),
            gpsQuality = gpsQuality?.let { runCatching { TelroVikGpsQuality.valueOf(it) }.getOrNull() }
                ?: TelroVikGpsQuality.HIGH,
            segments = if (wasSeen && way.size > 1) segmentsAlong(way) else emptyList(),
        )
    }

    /** One segment per stretch of [way], a point a metre, so that the whole way takes one poll. */
    private fun segmentsAlong(way: List<Coordinate>): List<TelroVik.Segment> {
        val lengths = way.zipWithNext { a, b -> geographicUtil.distance(a, b) }
        val total = lengths.sum().coerceAtLeast(1.0)
        val delay = (pollIntervalMillis / total).roundToLong().coerceAtLeast(1)
        return way.zipWithNext().zip(lengths) { (from, to), length ->
            val steps = length.toInt().coerceIn(1, MAX_POINTS_PER_SEGMENT)
            TelroVik.Segment(
                (1..steps).map { step ->
                    val f = step.toDouble() / steps
                    Coordinate(from.lat + (to.lat - from.lat) * f, from.lon + (to.lon - from.lon) * f)
                },
                delay * (length / steps).roundToLong().coerceAtLeast(1),
            )
        }
    }

    companion object {
        const val POLL_INTERVAL_MILLIS = 5_000L
        private const val MAX_POINTS_PER_SEGMENT = 500
    }
}

/** The feed, as the view models that reset it know it. */
class BusSource(val feed: BusFeed)

/** The feed, as the view models that fetch from it know it. */
class StopSource(val feed: BusFeed)
