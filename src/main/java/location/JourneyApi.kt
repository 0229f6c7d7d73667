package location

import app.meep.data.resources.GeocodeRepository
import app.meep.data.resources.MapService
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.Place
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.tripplan.TripPlanResult
import app.meep.domain.models.tripplanOptions.toDestination
import app.meep.remote.models.toDomainPlace
import app.meep.remote.models.toNetworkTripPlanOptions
import app.meep.remote.models.tripplan.NetworkTripPlanResultWithCompanyZones
import app.meep.remote.models.tripplan.toPelviNex
import app.meep.remote.models.tripplan.toTripPlanResult
import app.network.apiCall
import geo.GeographicUtil
import geo.PolyUtil

/**
 * What trip searches ask the backend: trip plans, places by name and addresses of points. Legs
 * refer to company zones by id, so the zones are fetched once and kept.
 */
class JourneyApi internal constructor(
    private val service: TripPlanService,
    private val mapService: MapService,
    private val geocoder: GeocodeRepository,
) {
    private val polyUtil = PolyUtil()
    private var companyZones: List<PelviNex>? = null

    private suspend fun zones(): List<PelviNex> =
        companyZones ?: mapService.getPelviNexes().map { it.toPelviNex(polyUtil) }.also { companyZones = it }

    /** The address at [coordinate], or null when none is known or the backend can't be reached. */
    suspend fun reverseGeocode(coordinate: Coordinate): Place? =
        (geocoder.reverseGeocode(coordinate) as? Resource.Success)?.data

    /** The known places whose name holds [query]. */
    suspend fun searchPlaces(query: String): Resource<Error, List<Place>> =
        apiCall { service.places(query).map { it.toDomainPlace() } }

    /**
     * The itineraries from [origin] to [destination]; null [transportModes] or [pelviNexIds] plan
     * with all. With a [flight], the destination carries its id.
     */
    suspend fun search(
        origin: Place,
        destination: Place,
        transportModes: List<String>?,
        pelviNexIds: List<String>?,
        dateOptions: DateOptions,
        flight: Flight?,
        searchOption: String?,
    ): Resource<Error, TripPlanResult> = apiCall {
        val options = TripPlanOptions(
            date = dateOptions,
            from = origin,
            to = destination.toDestination(flight?.flightId),
            transportModes = transportModes,
            pelviNexIds = pelviNexIds,
        )
        NetworkTripPlanResultWithCompanyZones(service.plan(options.toNetworkTripPlanOptions(), searchOption), zones())
            .toTripPlanResult(polyUtil, GeographicUtil(), NO_GAMIFICATION)
    }

    /** The itineraries of [options], planned as [search] plans them. */
    suspend fun plan(options: TripPlanOptions): Resource<Error, TripPlanResult> = apiCall {
        NetworkTripPlanResultWithCompanyZones(service.plan(options.toNetworkTripPlanOptions(), null), zones())
            .toTripPlanResult(polyUtil, GeographicUtil(), NO_GAMIFICATION)
    }

    private companion object {
        val NO_GAMIFICATION = GamificationOptions(parse = false, gamificationPelviNexId = "")
    }
}
