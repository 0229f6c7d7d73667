package app.meep.domain.models.tripplan

import app.meep.domain.models.MeepResource
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.Reserve
import java.io.Serializable
import java.util.Date

/**
 * The state of a trip on the go: its [status], where it picks up and drops off, the booking it
 * belongs to and the company zone that serves it.
 */
data class TripStatus(
    val tripId: String,
    val status: Status,
    val statusMessage: String?,
    val pickup: Coordinate,
    val dropoff: Coordinate,
    val estimatedPickupTime: Date?,
    val estimatedDropoffTime: Date?,
    val pickupTime: Date?,
    val dropoffTime: Date?,
    val distance: Double,
    val driver: Driver?,
    val reserve: Reserve?,
    val itinerary: Itinerary?,
    val resource: MeepResource.Item.Single?,
    val pelviNex: PelviNex?,
    val sharingLockCode: String?,
    val passengerCount: Int = 1,
    val typeOfPassenger: TypeOfPassenger = TypeOfPassenger.person,
) : Serializable
