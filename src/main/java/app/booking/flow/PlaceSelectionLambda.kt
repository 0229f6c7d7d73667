/*
 * Acts on the currently selected place, branching on the map UI state. Outside the idle state, a
 * selected place either shows the journey at once or starts route resolution in a coroutine, and a
 * map navigation event is tracked. In the idle state, the place is selected in a coroutine and a
 * main navigation event is tracked.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.meep.domain.models.Place
import geo.GeographicUtil
import kotlinx.coroutines.launch
import app.navigation.screens.UpCallbackReferenceSecond
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.MainNavigationEvent
import app.analytics.screens.MapNavigationEvent

internal class PlaceSelectionLambda(private val viewModel: MapViewModel, private val navigator: AnalyticsTracker, private val brileNor: UpCallbackReferenceSecond, private val uiState: MutableState<MapUiState>, private val selectedPlaceState: MutableState<SelectedPlaceState>) : () -> Unit {
    override fun invoke() {
        val marker: Place? = selectedPlaceState.value.place
        val viewState = uiState.value
        if (viewState !is MapUiState.IdleMapState) {
            if (marker != null) {
                // The origin comes from the view model's current state, not from uiState. It is
                // null unless that state is a SelectedPlaceMapState, and a null origin always
                // takes the resolve path.
                val selectedPlaceViewState = viewModel.currentState as? MapUiState.SelectedPlaceMapState
                val origin = selectedPlaceViewState?.place
                // Close enough to the origin: show the route directly instead of resolving it
                if (origin != null && GeographicUtil().distance(origin.coordinate, marker.coordinate) < viewModel.routeSettings.threshold) {
                    viewModel.emitCommand(BookingAction.ShowJourneyAndBottomSheet(origin.coordinate, marker.coordinate))
                } else {
                    viewModel.viewModelScope.launch(block = ResolveRouteCoroutine(viewModel, marker, selectedPlaceViewState, brileNor))
                }
            }
            // The event is tracked even when no place is selected.
            navigator.track(MapNavigationEvent)
        } else {
            if (marker != null) {
                viewModel.viewModelScope.launch(block = SelectPlaceCoroutine(viewModel, marker))
            }
            navigator.track(MainNavigationEvent)
        }
    }
}
