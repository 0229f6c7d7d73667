/*
 * Starts a planner search from a SearchInformation. It first replaces the search state with a
 * Loaded state for the origin and destination. It then puts markers for both places and a route
 * line into the places state, and finally launches the itinerary search.
 */
package app.booking.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.PlaceType
import app.meep.common.models.search.SearchInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mapmodel.MapLineModel
import mapmodel.MapMarker as MapMarkerModel
import app.places.PlacesUiState
import mapmodel.markersForPlace

class LoadPlacesSuspendLambda(val owner: PlannerViewModel, val information: SearchInformation): suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val routeService = owner.routeService
        owner.updateState(SetSearchInfoStateLambda(information))

        val originMarkers = routeService.markersForPlace(information.origin, PlaceType.Origin)
        val destinationMarkers = routeService.markersForPlace(information.destination, PlaceType.Destination)
        // Markers and line are both computed before the places state is updated, so they arrive
        // there in a single update.
        val markerLine = routeService.routeLine(information.origin.coordinate, information.destination.coordinate)
        owner.updatePlacesState(MergePlacesStateLambda(originMarkers, destinationMarkers, markerLine))
        val origin = information.origin
        val destination = information.destination
        // The search is launched in the view model's scope, not in the scope passed to invoke, so
        // it is tied to the view model's lifetime rather than to this block.
        owner.viewModelScope.launch(block = SearchItinerariesSuspendLambda(true, owner, origin, destination))
    }


    class SetSearchInfoStateLambda(val information: SearchInformation): (ItinerarySearchState) -> ItinerarySearchState
    {
        override fun invoke(state: ItinerarySearchState): ItinerarySearchState
        {
            // The previous state is ignored and replaced whole, so any earlier results are
            // dropped.
            return ItinerarySearchState.Loaded(information.origin, information.destination, null, null, false)
        }
    }

    class MergePlacesStateLambda(val originMapMarkers: Set<MapMarkerModel>, val destinationMapMarkers: Set<MapMarkerModel>, val line: MapLineModel): (PlacesUiState) -> PlacesUiState
    {
        override fun invoke(state: PlacesUiState): PlacesUiState
        {
            // Set union merges equal markers into one; lines are replaced by this single line, and
            // the other fields are kept by copy.
            return state.copy(markers = originMapMarkers + destinationMapMarkers, lines = setOf(line))
        }
    }

}
