/*
 * Fetches a trip's status and maps it to the domain TripStatus. The booking and the company zone
 * are joined by id against the zone list, which is loaded once per instance and then cached. The
 * vehicle position and the cancellation are plain calls on the same service. For the vehicle, HTTP
 * 404 becomes VehicleLocationNotAvailableException.
 */
package onthego

import app.common.realtime.domain.exception.VehicleLocationNotAvailableException
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.realtime.VehicleLocation
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import app.meep.remote.models.booking.reserve.NetworkReserveWithCompanyZones
import app.meep.remote.models.booking.reserve.toReserve
import app.meep.remote.models.tripplan.toPelviNex
import app.meep.remote.models.tripstatus.NetworkTripStatus
import app.meep.remote.models.tripstatus.toDomain
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.reserve.ReserveService
import app.network.apiCall
import app.network.orThrow
import geo.GeographicUtil
import geo.PolyUtil
import retrofit2.HttpException

/**
 * A trip on the go from the backend: its status with the booking and company zone it belongs to,
 * its vehicle and its cancellation.
 */
internal class OnTheGoRepository(
    private val service: OnTheGoService,
    private val reserveService: ReserveService,
    private val polyUtil: PolyUtil,
    private val geographicUtil: GeographicUtil,
) {
    /**
     * Null until the first successful load. A failed load leaves it null, so the next status call
     * tries again.
     */
    private var companyZones: List<PelviNex>? = null

    private suspend fun zones(): List<PelviNex> =
        companyZones ?: reserveService.getPelviNexes().map { it.toPelviNex(polyUtil) }.also { companyZones = it }

    /**
     * The zones load inside the same apiCall block, so a failure loading them goes the same way as
     * a failure loading the status.
     */
    suspend fun getTripStatus(tripId: String): Resource<Error, TripStatus> = apiCall {
        service.getTripStatus(tripId).toTripStatus(tripId, zones())
    }

    suspend fun cancelTrip(tripId: String): Resource<Error, Unit> = apiCall { service.cancelTrip(tripId).orThrow() }

    /** A trip whose vehicle is not on its way fails with [VehicleLocationNotAvailableException]. */
    suspend fun getVehicleLocation(tripId: String): Resource<Throwable, VehicleLocation> = try {
        Resource.Success(VehicleLocation(service.getVehicleLocation(tripId).toCoordinate()))
    } catch (e: HttpException) {
        // 404 means there is no vehicle to show. Other HTTP codes keep their HttpException, and
        // exceptions other than HTTP and I/O ones are not caught here.
        Resource.Failure(if (e.code() == 404) VehicleLocationNotAvailableException() else e)
    } catch (e: java.io.IOException) {
        Resource.Failure(e)
    }

    private fun NetworkTripStatus.toTripStatus(tripId: String, zones: List<PelviNex>): TripStatus {
        val reserve = reserve?.let {
            // The booking is matched against the zone list; gamification is not parsed here.
            NetworkReserveWithCompanyZones(it, zones).toReserve(polyUtil, geographicUtil, GamificationOptions(parse = false, gamificationPelviNexId = ""))
        }
        // Each missing drop-off coordinate falls back to the pickup's: a pickup lat of 40.4 with a
        // null drop-off lat gives a drop-off lat of 40.4. The zone is the one with pelviNexId, and
        // null when none matches.
        return TripStatus(
            tripId = tripId,
            status = status.toStatus(),
            statusMessage = statusMessage,
            pickup = Coordinate(pickupLat, pickupLon),
            dropoff = Coordinate(dropoffLat ?: pickupLat, dropoffLon ?: pickupLon),
            estimatedPickupTime = estimatedPickupTime,
            estimatedDropoffTime = estimatedDropoffTime,
            pickupTime = pickupTime,
            dropoffTime = dropoffTime,
            distance = distance,
            driver = driver?.toDomain(),
            reserve = reserve,
            itinerary = reserve?.tripPlanResult?.itineraries?.firstOrNull(),
            resource = null,
            pelviNex = zones.firstOrNull { it.id == pelviNexId },
            sharingLockCode = null,
        )
    }
}

/** The backend's status names; an unknown one is [Status.Unknown]. */
internal fun String?.toStatus(): Status = when (this) {
    "REQUESTED" -> Status.Requested
    "ACCEPTED" -> Status.Accepted
    "GO_TO_PICKUP_POINT" -> Status.GoToPickupPoint
    "AT_PICKUP_POINT" -> Status.AtPickupPoint
    "IN_PROGRESS" -> Status.InProgress
    "PAUSE" -> Status.Pause
    "FINISH_REQUESTED" -> Status.FinishRequested
    "COMPLETED" -> Status.Completed
    "CANCELLED" -> Status.Cancelled
    else -> Status.Unknown
}
