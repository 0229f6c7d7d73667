/*
 * Runs an itinerary search between two places. It shows the journey, switches the view to a
 * searching state, draws a route, queries the search use case, and then shows the first itinerary
 * or reports failure. Both failure paths clear the drawn routes before handling the failure and
 * emitting an error command.
 */
package app.booking.flow

import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.Place
import app.meep.domain.models.TypeOfPassenger
import app.navigation.screens.UpCallbackReferenceSecond
import kotlinx.coroutines.CoroutineScope
import java.time.OffsetDateTime

class SearchItinerariesRoutine(
    private val viewModel: SearchViewModel,
    private val origin: Place,
    private val destination: Place,
    private val departureTime: OffsetDateTime,
    private val passenger: TypeOfPassenger,
    private val passengerCount: Int,
    private val state: UpCallbackReferenceSecond
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emitCommand(SearchCommand.ShowJourneyAndBottomSheet(origin.coordinate, destination.coordinate))
        // The searching state takes origin and destination from the current view state, not from
        // this routine's places.
        viewModel.emitState(
            SearchViewState.Searching(viewModel.currentState.origin, viewModel.currentState.destination)
        )
        val route = viewModel.setSaveUseCase.createRoute(origin.coordinate, destination.coordinate)
        // This replaces any earlier routes with only the newly created one.
        viewModel.updateMapState { it.copy(routes = setOf(route)) }
        val userId = viewModel.userSession.getUserId()
        val departure = DateOptions.Departure(departureTime.toInstant())
        // The selected passenger plus the remaining people; empty groups are left out.
        val passengers = ArrayList<PassengerOptions>()
        // Example: with passengerCount 3, the groups are 1 of the chosen type and 2 persons. With
        // passengerCount 1 or 0, the second group has count 0 or -1 and is dropped.
        for (option in listOf(
            PassengerOptions(1, passenger),
            PassengerOptions(passengerCount - 1, TypeOfPassenger.getPerson())
        )) {
            if (option.count > 0) {
                passengers.add(option)
            }
        }
        val resource = viewModel.searchItinerariesUseCase.execute(origin, destination, userId, departure, passengers)
        if (resource is Resource.Success) {
            // Only the first itinerary is shown; an empty result is handled as a not-found error.
            val itinerary = resource.data.itineraries.firstOrNull()
            if (itinerary != null) {
                viewModel.showItinerary(itinerary, origin, destination, departureTime, passengerCount, passenger)
            } else {
                viewModel.updateMapState { it.copy(routes = emptySet()) }
                viewModel.handleSearchFailure(state)
                viewModel.emitCommand(
                    SearchCommand.ErrorSearchItineraryNotFound(origin.coordinate, destination.coordinate)
                )
            }
        } else {
            // Any resource that is neither Success nor Failure leaves the drawn route and the
            // searching state in place.
            if (resource is Resource.Failure) {
                val error = resource.error
                viewModel.updateMapState { it.copy(routes = emptySet()) }
                viewModel.handleSearchFailure(state)
                viewModel.emitCommand(SearchCommand.ErrorSearch(error, origin.coordinate, destination.coordinate))
            }
        }
    }
}
