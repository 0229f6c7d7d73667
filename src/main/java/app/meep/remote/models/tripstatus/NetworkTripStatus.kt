/*
 * Holds one trip status record as plain data: pickup and dropoff coordinates, estimated, actual
 * and earliest/latest pickup and dropoff times, stop counts before pickup and dropoff, and links
 * to the reserve, trip plan, resource, driver and price.
 */
package app.meep.remote.models.tripstatus

import app.meep.remote.models.NetworkFarePrice
import app.meep.remote.models.NetworkMeepResource
import app.meep.remote.models.NetworkTripPlanResult
import app.meep.remote.models.booking.reserve.NetworkReserve
import java.util.Date

/**
 * Only active has a default (false), so every other field must be passed; pickup coordinates,
 * scheduled, both stop counts and distance are non-null and cannot be null.
 */
data class NetworkTripStatus(
    val active: Boolean = false,
    val dropoffLat: Double?,
    val dropoffLon: Double?,
    val estimatedDropoffTime: Date?,
    val estimatedPickupTime: Date?,
    val earliestDropoffTime: Date?,
    val latestDropoffTime: Date?,
    val earliestPickupTime: Date?,
    val latestPickupTime: Date?,
    val pickupLat: Double,
    val pickupLon: Double,
    val providerStatusId: String?,
    val reserve: NetworkReserve?,
    val tripPlan: NetworkTripPlanResult?,
    val scheduled: Boolean,
    val status: String?,
    val statusMessage: String?,
    val stopsBeforeDropoff: Int,
    val stopsBeforePickup: Int,
    val resource: NetworkMeepResource?,
    val driver: NetworkDriver?,
    val pickupTime: Date?,
    val dropoffTime: Date?,
    val distance: Double,
    val co2eq: Double?,
    val price: NetworkFarePrice?,
    val reserveToken: String?,
    val pelviNexId: String?

)
