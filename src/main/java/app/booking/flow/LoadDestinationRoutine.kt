/*
 * Handles a chosen destination. It saves the current view state on the view model's stack, adds
 * destination markers to the map, and then either starts an itinerary search or reports a missing
 * route. The pending route state supplies the origin, passenger data and departure time.
 */
package app.booking.flow

import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.navigation.screens.UpCallbackReferenceSecond
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import logging.recordError

class LoadDestinationRoutine(
    private val viewModel: SearchViewModel,
    private val place: Place,
    private val routeState: SearchViewState.PickDestination?,
    private val state: UpCallbackReferenceSecond
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The snapshot is pushed before markers or state change, so the stack holds the state as
        // it was before this destination.
        viewModel.stateStack.push(viewModel.snapshotState())
        viewModel.stackState()
        val markers = viewModel.setSaveUseCase.getMarkers(place, PlaceType.Destination)
        // New markers are appended to the existing ones rather than replacing them.
        viewModel.updateMapState { it.copy(markers = it.markers + markers) }
        if (routeState != null) {
            viewModel.emitState(routeState.copy(markers = markers))
            // Example: with a time range whose minTime is 09:00, the search departs at 09:00
            // whatever departureTime holds; with no range it uses departureTime.
            val departureTime = routeState.timeRange?.minTime ?: routeState.departureTime
            // The search is launched on ioCoroutineScope, so this routine returns without waiting
            // for its result.
            viewModel.ioCoroutineScope.launch(
                block = SearchItinerariesRoutine(
                    viewModel,
                    routeState.origin,
                    place,
                    departureTime,
                    routeState.passengerType,
                    routeState.passengerCount,
                    state
                )
            )
        } else {
            // Without route state, failure handling runs first, then an error is logged, then
            // MissingRoute is emitted.
            viewModel.handleSearchFailure(state)
            Logger.recordError(IllegalStateException())
            viewModel.emitCommand(SearchCommand.MissingRoute)
        }
    }
}
