/*
 * Fetches the company zones on first need and keeps them after the first success. It uses them to
 * choose which zones to ask resources for, to map each network resource to its domain type, and to
 * answer lookups of transport types and zones. A resources call records every transit stop in the
 * stop store and merges stops at one position into a single marker. Reverse geocoding does not use
 * the zones; it turns the backend's NOT_FOUND code into Error.NotFound.
 */
package app.meep.data.resources

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.MeepResources
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.resource.StopResource
import app.meep.remote.models.tripplan.toPelviNex
import app.network.apiCall
import app.network.mapping.toMeepResource
import geo.PolyUtil
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import resourcemapping.ResourceMappingContext

/**
 * The map data from the backend. Resources name their company zone by id, so the company zones are
 * fetched once and kept; only active ones are shown. The transit stops met are kept in [stopStore]
 * under their company zone.
 */
internal class RemoteMapRepository(
    private val service: MapService,
    private val stopStore: StopResourceStore,
    private val polyUtil: PolyUtil,
) : MapResourcesRepository, GeocodeRepository {

    /**
     * Serialises companyZones, so concurrent callers wait for one fetch instead of each starting
     * their own.
     */
    private val lock = Mutex()
    /**
     * Stays null until a fetch succeeds, so a failed fetch is retried on the next call. It is
     * never cleared, so zones added later on the backend are not seen.
     */
    private var companyZones: Map<String, PelviNex>? = null

    private suspend fun companyZones(): Resource<Error, Map<String, PelviNex>> = lock.withLock {
        // This return exits the whole function, because withLock is inline; the lock is still
        // released.
        companyZones?.let { return Resource.Success(it) }
        // associateBy keeps insertion order, and for a repeated id it keeps the last zone.
        apiCall { service.getPelviNexes().map { it.toPelviNex(polyUtil) }.associateBy { it.id } }
            .also { if (it is Resource.Success) companyZones = it.data }
    }

    override suspend fun getResources(
        bounds: CoordinateBounds,
        zoom: Float,
        filters: Set<TransportType>,
    ): Resource<Error, MeepResources> {
        // Any zone outcome other than success is returned as it is, before any resource request is
        // made.
        val zones = when (val result = companyZones()) {
            is Resource.Success -> result.data
            is Resource.Failure -> return result
            Resource.Loading -> return Resource.Loading
        }
        // A zone whose TransportType.of is null can pass only when filters is empty, since null is
        // never in filters.
        val shown = zones.values.filter { zone ->
            zone.active && (filters.isEmpty() || TransportType.of(zone) in filters)
        }
        // With no zone to ask for, returns an empty set at this zoom without calling the backend,
        // so an empty id list is never sent.
        if (shown.isEmpty()) return Resource.Success(MeepResources(zoom, emptySet()))
        val result = apiCall {
            // Corners go lower-left then upper-right, latitude before longitude. Ids are
            // comma-joined: zones a and b give "a,b".
            service.getResources(
                bounds.lowerLeft.lat, bounds.lowerLeft.lon, bounds.upperRight.lat, bounds.upperRight.lon,
                zoom, shown.joinToString(",") { it.id },
            )
        }
        val network = when (result) {
            is Resource.Success -> result.data
            is Resource.Failure -> return result
            Resource.Loading -> return Resource.Loading
        }
        // A resource of a company zone the app doesn't know is left out.
        val resources = network.mapNotNull { resource ->
            zones[resource.pelviNexId]?.let { resource.toMeepResource(it, ResourceMappingContext(it.icons)) }
        }
        // Stops are cached before grouping, so each stop is stored on its own even when it ends up
        // inside a Group.
        cacheStops(resources)
        // toSet uses data-class equality, so two equal resources become one.
        return Resource.Success(MeepResources(zoom, groupStops(resources).toSet()))
    }

    /** Transit stops at one place become one group, shown as one marker. */
    private fun groupStops(resources: List<MeepResource>): List<MeepResource> {
        // partition keeps the backend's order within each side; in the result, non-transit items
        // come before the stops.
        val (stops, others) = resources.partition { it is MeepResource.Item.Single.Transit }
        // Stops are grouped by exact Coordinate equality, and a position with a single stop keeps
        // it as a Single. For example, three stops at P and one at Q give a Group of three at P
        // and the lone stop at Q.
        return others + stops.filterIsInstance<MeepResource.Item.Single.Transit>()
            .groupBy { it.position }
            .map { (position, atPlace) -> atPlace.singleOrNull() ?: MeepResource.Item.Group(position, atPlace) }
    }

    private fun cacheStops(resources: List<MeepResource>) {
        // Makes one store call per company zone, with all of that zone's stops from this response.
        resources.filterIsInstance<MeepResource.Item.Single.Transit>()
            .groupBy { it.pelviNex.id }
            .forEach { (pelviNexId, stops) ->
                stopStore.addStopResources(
                    pelviNexId,
                    stops.map { StopResource(it.id, it.stopCode, it.name, null, it.position) }.toTypedArray(),
                )
            }
    }

    /**
     * A failed or loading zone fetch gives null rather than an error. firstOrNull follows the
     * backend's list order, which associateBy keeps.
     */
    override suspend fun getCompanyZone(type: TransportType): PelviNex? =
        (companyZones() as? Resource.Success)?.data?.values?.firstOrNull { it.active && TransportType.of(it) == type }

    /**
     * Only active zones count, and a zone whose type is null is dropped.
     */
    override suspend fun getTransportTypes(): Resource<Error, Set<TransportType>> =
        when (val result = companyZones()) {
            is Resource.Success -> Resource.Success(
                result.data.values.filter { it.active }.mapNotNull { TransportType.of(it) }.toSet(),
            )
            is Resource.Failure -> result
            Resource.Loading -> Resource.Loading
        }

    /**
     * A missing name becomes an empty address, which isCurrentLocation treats as the current
     * location. A missing latitude or longitude falls back to the one that was asked for.
     */
    override suspend fun reverseGeocode(coordinate: Coordinate): Resource<Error, Place> =
        when (val result = apiCall { service.reverseGeocode(coordinate.lat, coordinate.lon) }) {
            is Resource.Success -> Resource.Success(
                Place(result.data.name.orEmpty(), Coordinate(result.data.lat ?: coordinate.lat, result.data.lon ?: coordinate.lon)),
            )
            is Resource.Failure -> Resource.Failure(result.error.notFoundOrSelf())
            Resource.Loading -> Resource.Loading
        }
}

/** The backend's "NOT_FOUND" answer as [Error.NotFound]. */
internal fun Error.notFoundOrSelf(): Error = if (this is Error.Api && code == "NOT_FOUND") Error.NotFound else this
