/*
 * Fetches a company-zone leg reserve's status through LegReserveService and turns it into a domain
 * TripStatusWithActions. The company zones come from ReserveService the first time they are needed
 * and are reused after that. The status's own zone, its vehicle's zone and its booking are all
 * resolved against that one list. getTripStatus fetches and maps in one call. map converts a
 * status the caller already holds, using the same zones. The backendName extension gives the
 * action names that the status's action list is matched against.
 */
package trips

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.meep.reserve.ReserveService
import app.meep.remote.models.tripstatus.NetworkLegTripStatus
import app.auth.SessionRepository
import app.network.apiCall
import app.network.mapping.toMeepResource
import onthego.toStatus
import resourcemapping.ResourceMappingContext
import app.meep.remote.models.tripplan.toPelviNex
import app.meep.remote.models.booking.reserve.NetworkReserveWithCompanyZones
import app.meep.remote.models.booking.reserve.toReserve
import app.meep.domain.models.gamification.GamificationOptions
import geo.GeographicUtil
import geo.PolyUtil

/** A company-zone leg's trip status from the backend, with the zones its vehicle and booking refer to. */
class TripStatusSource internal constructor(
    private val service: LegReserveService,
    private val reserveService: ReserveService,
    private val sessions: SessionRepository,
) {
    /**
     * One instance is shared by the zone conversion and the booking conversion.
     */
    private val polyUtil = PolyUtil()
    /**
     * Null until the first successful load. If that load throws, nothing is stored and the next
     * call fetches again.
     */
    private var companyZones: List<PelviNex>? = null

    /**
     * Fetches and converts the zones once, then returns the same list on every later call.
     */
    private suspend fun zones(): List<PelviNex> =
        companyZones ?: reserveService.getPelviNexes().map { it.toPelviNex(polyUtil) }.also { companyZones = it }

    /**
     * The status request runs first, and the zones are loaded only after it answers, inside the
     * same apiCall.
     */
    suspend fun getTripStatus(token: String): Resource<Error, TripStatusWithActions> =
        apiCall { service.getStatus(authorization(), token).toDomain(zones()) }

    /** "Bearer " and the session's token, or null when nobody is signed in. */
    internal fun authorization() = sessions.session.value?.let { "Bearer ${it.accessHashToken}" }

    /**
     * Converts a status the caller already has, such as an action's answer, with the cached zones.
     */
    internal suspend fun map(status: NetworkLegTripStatus): TripStatusWithActions = status.toDomain(zones())

    private fun NetworkLegTripStatus.toDomain(zones: List<PelviNex>): TripStatusWithActions {
        val status = tripStatus
        // Null when the status names no zone, or names one that is not in the list.
        val zone = zones.firstOrNull { it.id == status.pelviNexId }
        // Uses the zone named by the vehicle itself, which can differ from the leg's zone,
        // together with that zone's icons. Any mapping other than a single item becomes null.
        val vehicle = status.resource?.let { resource ->
            zones.firstOrNull { it.id == resource.pelviNexId }
                ?.let { resource.toMeepResource(it, ResourceMappingContext(it.icons)) } as? MeepResource.Item.Single
        }
        // The booking is converted against every zone, with gamification parsing turned off.
        val reserve = status.reserve?.let {
            NetworkReserveWithCompanyZones(it, zones).toReserve(polyUtil, GeographicUtil(), GamificationOptions(parse = false, gamificationPelviNexId = ""))
        }
        // The drop-off falls back to the pickup one coordinate at a time, so a missing drop-off
        // latitude alone takes the pickup latitude. A missing token becomes an empty trip id.
        // Action names with no match, for example a name no entry's backendName produces, become
        // Unknown, and their order is kept.
        return TripStatusWithActions(
            tripStatus = TripStatus(
                tripId = status.reserveToken.orEmpty(),
                status = status.status.toStatus(),
                statusMessage = status.statusMessage,
                pickup = Coordinate(status.pickupLat, status.pickupLon),
                dropoff = Coordinate(status.dropoffLat ?: status.pickupLat, status.dropoffLon ?: status.pickupLon),
                estimatedPickupTime = status.estimatedPickupTime,
                estimatedDropoffTime = status.estimatedDropoffTime,
                pickupTime = status.pickupTime,
                dropoffTime = status.dropoffTime,
                distance = status.distance,
                driver = null,
                reserve = reserve,
                itinerary = null,
                resource = vehicle,
                pelviNex = zone,
                sharingLockCode = sharingLockCode,
            ),
            actions = actions.map { name ->
                PelviNexLegReserveAction.entries.firstOrNull { it.backendName == name } ?: PelviNexLegReserveAction.Unknown
            },
        )
    }
}

/** The backend's name of an action, e.g. `START_TRIP` for [PelviNexLegReserveAction.StartTrip]. */
val PelviNexLegReserveAction.backendName: String
    get() = name.replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase()
