package app.booking.flow

import app.auth.SessionRepository
import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import app.navigation.screens.UpCallbackReferenceSecond
import java.time.OffsetDateTime
import mapmodel.MapLineModel
import mapmodel.PlaceMarker
import mapmodel.SetSaveUseCase
import mapmodel.markersForPlace
import org.koin.core.component.get
import map.MapUiState as MapState

// What the booking search's routines (LoadDestinationRoutine, SearchItinerariesRoutine) ask of SearchViewModel.

/** The signed-in user's session. */
val SearchViewModel.userSession: SessionRepository get() = get()

/** The signed-in user's id, or null when nobody is signed in. */
fun SessionRepository.getUserId(): String? = userInfo?.id

val SearchViewModel.searchItinerariesUseCase: SearchItinerariesUseCase get() = SearchItinerariesUseCase(journeyApi)

/** The step shown now, with its map. */
fun SearchViewModel.snapshotState(): SearchSnapshot = SearchSnapshot(currentState, mapState.value)

/** Publishes the steps kept on [SearchViewModel.stateStack], so that back can return to them. */
fun SearchViewModel.stackState() = stateStack.publish()

fun SearchViewModel.emitState(state: SearchViewState) = emitState(state.toMapUiState(currentState.form()))

fun SearchViewModel.emitCommand(command: SearchCommand) = emitCommand(command.toBookingAction())

/** Shows [itinerary], found between [origin] and [destination], as the search's result. */
suspend fun SearchViewModel.showItinerary(
    itinerary: Itinerary,
    origin: Place,
    destination: Place,
    departure: OffsetDateTime,
    passengers: Int,
    typeOfPassenger: TypeOfPassenger,
) {
    itineraryRepository.save(listOf(itinerary))
    updateItinerary(itinerary, origin, destination, departure, passengers, typeOfPassenger)
}

/** After a failed search: back to the step last stacked, with its markers and routes; with none, [up] leaves. */
fun SearchViewModel.handleSearchFailure(up: UpCallbackReferenceSecond) {
    val previous = stateStack.pop() ?: return navigateBack(up)
    emitState(previous.state)
    updateMapState {
        it.copy(
            originMapMarkers = previous.map.originMapMarkers,
            destinationMapMarkers = previous.map.destinationMapMarkers,
            routes = previous.map.routes,
        )
    }
    stackState()
}

/** The origin of the step, if one is picked. */
val MapUiState.origin: Place? get() = form().place.takeUnless { it == Place.EMPTY }

/** The destination of the step, if one is picked. */
val MapUiState.destination: Place? get() = form().destination

fun SetSaveUseCase.createRoute(from: Coordinate, to: Coordinate): MapLineModel = routeLine(from, to)

fun SetSaveUseCase.getMarkers(place: Place, type: PlaceType): Set<PlaceMarker> = markersForPlace(place, type)

/** The origin's and the destination's markers together. */
val MapState.markers: Set<PlaceMarker> get() = originMapMarkers + destinationMapMarkers

/** The map with [markers] as its origin's and destination's markers, each by its type. */
fun MapState.copy(markers: Set<PlaceMarker>): MapState = copy(
    originMapMarkers = markers.filterTo(LinkedHashSet()) { it.type == PlaceType.Origin },
    destinationMapMarkers = markers.filterTo(LinkedHashSet()) { it.type == PlaceType.Destination },
)
