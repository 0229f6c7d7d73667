package app.booking.flow

import app.meep.domain.common.state.Error
import app.meep.domain.models.Place
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.coordinate.Coordinate
import java.time.OffsetDateTime
import mapmodel.PlaceMarker
import timeranges.AvailableTime

/**
 * The booking search's steps as its routines ([LoadDestinationRoutine], [SearchItinerariesRoutine]) name them;
 * [SearchViewModel] keeps them as its [MapUiState] ([toMapUiState]).
 */
sealed interface SearchViewState {
    /** The itineraries between [origin] and [destination] are being searched. */
    data class Searching(val origin: Place?, val destination: Place?) : SearchViewState

    /** The origin is picked and the destination is being picked; [markers] are those the step shows. */
    data class PickDestination(
        val origin: Place,
        val departureTime: OffsetDateTime,
        val timeRange: AvailableTime?,
        val passengerType: TypeOfPassenger,
        val passengerCount: Int,
        val markers: Set<PlaceMarker> = emptySet(),
    ) : SearchViewState

    /** The step in [form]'s terms; the markers stay in the map's state. */
    fun toMapUiState(form: MapUiState.SelectedPlaceMapState): MapUiState = when (this) {
        is Searching -> MapUiState.Searching(form.copy(place = origin ?: form.place, destination = destination ?: form.destination))
        is PickDestination -> form.copy(
            place = origin,
            departure = departureTime,
            timeRanges = timeRange,
            destination = null,
            passengers = passengerCount,
            typeOfPassenger = passengerType,
        )
    }
}

/** The booking search routines' commands to the screen; each is sent as the [BookingAction] it stands for. */
sealed interface SearchCommand {
    data class ShowJourneyAndBottomSheet(val origin: Coordinate, val destination: Coordinate) : SearchCommand

    data class ErrorSearch(val error: Error, val origin: Coordinate, val destination: Coordinate) : SearchCommand

    data class ErrorSearchItineraryNotFound(val origin: Coordinate, val destination: Coordinate) : SearchCommand

    /** A destination came with no route to search it for. */
    data object MissingRoute : SearchCommand

    fun toBookingAction(): BookingAction = when (this) {
        is ShowJourneyAndBottomSheet -> BookingAction.ShowJourneyAndBottomSheet(origin, destination)
        is ErrorSearch -> BookingAction.ErrorSearch(error, origin, destination)
        is ErrorSearchItineraryNotFound -> BookingAction.ErrorSearchItineraryNotFound(origin, destination)
        MissingRoute -> BookingAction.ErrorState
    }
}
