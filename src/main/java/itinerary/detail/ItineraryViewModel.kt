package itinerary.detail

import app.common.common.usecase.reserve.CreateReserveUseCase
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryId
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.reserve.Reserve
import app.search.PlacesUiState
import base.BaseStateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import login.IsUserLoggedUseCase
import repositories.ItineraryRepository
import resource.ResourceStatus
import sources.FlightSource

/** What the itinerary detail shows: the itinerary kept under its id, and whether it can be booked now. */
data class ItineraryState(
    val itinerary: Itinerary? = null,
    val flight: Flight? = null,
    val automaticParking: PelviNex? = null,
    val legsInfo: Map<String, Any> = emptyMap(),
    val isPaymentAvailable: Boolean = false,
    val isButtonEnabled: Boolean = false,
)

/** One-shot results of the screen's actions. */
sealed class ItineraryEvent {
    data class ReserveCreated(val reserve: Reserve) : ItineraryEvent()
    data class ReserveError(val error: Throwable?, val message: String?) : ItineraryEvent()
    data object ItineraryNotFound : ItineraryEvent()
}

/** The dialog over the itinerary: none, or the confirmation of an on-demand booking. */
sealed class ItineraryDialogState {
    data object Hidden : ItineraryDialogState()
    data object TransitOnDemandBooking : ItineraryDialogState()
}

/** The itinerary [itineraryId] of the last search, for the flight chosen in it, and its booking through [createReserveUseCase]. */
class ItineraryViewModel(
    itineraryId: String,
    itineraryRepository: ItineraryRepository,
    private val isUserLoggedUseCase: IsUserLoggedUseCase,
    private val createReserveUseCase: CreateReserveUseCase,
    flightSource: FlightSource,
) : BaseStateViewModel<ItineraryState, ItineraryEvent>(initialState = ItineraryState(flight = flightSource.flight.value)) {

    private val mutablePlaces = MutableStateFlow(PlacesUiState())
    val places: StateFlow<PlacesUiState> = mutablePlaces.asStateFlow()

    init {
        val itinerary = itineraryRepository.get(ItineraryId(itineraryId))
        if (itinerary == null) {
            emitCommand(ItineraryEvent.ItineraryNotFound)
        } else {
            mutablePlaces.value = PlacesUiState(currentCoordinate = itinerary.from.coordinate, route = itinerary.legs.flatMap { it.points })
            ioCoroutineScope.launch {
                val logged = isUserLoggedUseCase()
                updateState {
                    it.copy(
                        itinerary = itinerary,
                        automaticParking = itinerary.automaticParkingResource,
                        isPaymentAvailable = logged,
                        isButtonEnabled = true,
                    )
                }
            }
        }
    }

    /** Books the itinerary; the reserve, or why it was refused, comes back as an event. */
    fun book() {
        val itinerary = currentState.itinerary ?: return
        updateState { it.copy(isButtonEnabled = false) }
        ioCoroutineScope.launch {
            createReserveUseCase.createReserve(itinerary).collect { result ->
                when (result.status) {
                    ResourceStatus.SUCCESS -> result.data?.let { emitCommand(ItineraryEvent.ReserveCreated(it)) }
                    ResourceStatus.ERROR -> emitCommand(ItineraryEvent.ReserveError(result.exception, result.message))
                    else -> return@collect
                }
                updateState { it.copy(isButtonEnabled = true) }
            }
        }
    }

    /** The on-demand leg is booked as the rest of the itinerary. */
    fun confirmTransitOnDemandBooking() = book()
}

private val Itinerary.companyZoneLegs get() = legs.filterIsInstance<ItineraryLeg.PelviNexLeg>()

private val Itinerary.onDemandZone: PelviNex?
    get() = companyZoneLegs.firstOrNull { it.pelviNex.transportMode.isOnDemandOrTaxiOnDemand }?.pelviNex

/** A leg of it goes by ferry. */
val Itinerary.isFerry: Boolean get() = companyZoneLegs.any { it.pelviNex.transportMode == TransportMode.Ferry }

/** A leg of it is a ride asked for on demand. */
fun Itinerary.isTransitOnDemand(): Boolean = onDemandZone != null

/** The on-demand ride can be booked in the app. */
fun Itinerary.isTransitOnDemandBookable(): Boolean = onDemandZone?.bookingActive == true

/** How to book the on-demand ride elsewhere. */
val Itinerary.transitOnDemandBookingInfo: String
    get() = onDemandZone?.let { listOf(it.description, it.bookingPhone).filter(String::isNotBlank).joinToString("\n") }.orEmpty()

/** The car park its car leg ends at, where parking is handled for the user. */
val Itinerary.automaticParkingResource: PelviNex?
    get() = companyZoneLegs.firstOrNull { it.pelviNex.transportMode.isParking }?.pelviNex

val Itinerary.hasAutomaticParking: Boolean get() = automaticParkingResource != null
