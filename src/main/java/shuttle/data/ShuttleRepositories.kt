/*
 * Wraps the shuttle service's calls into Resource results through apiCall and maps network models
 * into domain ones. Passenger and stop lookups send the transport type's enum name. Pricing and
 * booking also send the signed-in session's token as a bearer header.
 */
package shuttle.data

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Passenger
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.paymentmethod.travelCard.PreReserveToken
import app.meep.domain.models.resource.StopResource
import app.meep.domain.models.time.InstantRange
import app.meep.domain.models.tripplan.TripInfo
import app.meep.remote.models.shuttle.NetworkSubmitBooking
import app.meep.remote.models.shuttle.NetworkTripInfoRequest
import app.meep.remote.models.shuttle.NetworkTripPlace
import app.network.apiCall
import java.time.Instant
import java.time.OffsetDateTime

class PassengersRepository(private val service: ShuttleService) {
    suspend fun getPassengers(transportType: TransportType): Resource<Error, List<Passenger>> = apiCall {
        service.passengers(transportType.name).map { Passenger(it.passengerType, it.description, it.isPerson) }
    }
}

class StopsRepository(private val service: ShuttleService) {
    /** The stops a trip starts from, or with [fromStopId] those it can end at. */
    suspend fun getStops(transportType: TransportType, fromStopId: String? = null): Resource<Error, List<StopResource>> =
        apiCall {
            service.stops(transportType.name, fromStopId).map {
                // Each network stop's separate lat and lon become one Coordinate.
                StopResource(it.id, it.code, it.name, it.city, Coordinate(it.lat, it.lon))
            }
        }
}

/** Prices trips for the signed-in user; [tripId] names the outbound leg when asking for the return one. */
class TripInfoProvider(private val service: ShuttleService, private val sessions: SessionRepository) {
    suspend fun loadTripInfo(
        transportType: TransportType,
        startTime: OffsetDateTime,
        startTimeRange: OffsetDateTime? = null,
        tripId: PreReserveToken? = null,
        fromPlace: Place,
        toPlace: Place,
        passenger: List<PassengerOptions>,
    ): Resource<Error, List<TripInfo>> = apiCall {
        val request = NetworkTripInfoRequest(
            transportType.name, startTime.toString(), startTimeRange?.toString(), tripId?.value,
            fromPlace.toNetwork(), toPlace.toNetwork(), passenger.sumOf { it.count },
        )
        // The session is read when the request is built, so the header carries the token that is
        // current at that moment.
        service.trips("Bearer ${sessions.session.value?.accessHashToken}", request).map { info ->
            val range = if (info.start != null && info.end != null) {
                // A range is built only when both start and end are present, otherwise it is null;
                // Instant.parse expects ISO-8601 instant text and throws on any other form.
                InstantRange(Instant.parse(info.start), Instant.parse(info.end))
            } else null
            // A trip without a pre-reserve token gets a null token.
            TripInfo(range, info.price, info.preReserveToken?.let(::PreReserveToken))
        }
    }

    /**
     * Only the place's address and coordinate are sent.
     */
    private fun Place.toNetwork() = NetworkTripPlace(address, coordinate.lat, coordinate.lon)
}

class BookingApi(private val service: ShuttleService, private val sessions: SessionRepository) {
    /** Books the last priced trip, paid with [paymentMethodId] of [paymentType]. */
    suspend fun submitBooking(paymentType: String, paymentMethodId: String): Resource<Error, String> = apiCall {
        // Only the token field of the booking response is returned as the result.
        service.book("Bearer ${sessions.session.value?.accessHashToken}", NetworkSubmitBooking(paymentMethodId, paymentType)).token
    }
}

class BookingRepository(val bookingApi: BookingApi)
