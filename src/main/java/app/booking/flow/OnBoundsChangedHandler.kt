/*
 * Reacts to map viewport changes by pushing new bounds to the map view model. While the user is
 * picking an origin or destination, it also starts a zone check for the new map center in the
 * background.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.launch

class OnBoundsChangedHandler(
    private val mapViewModel: MapViewModel,
    private val boundsState: MutableState<CoordinateBoundsWithZoom>,
    private val searchState: MutableState<SearchState>,
) : (CoordinateBoundsWithZoom) -> Unit {
    override fun invoke(bounds: CoordinateBoundsWithZoom) {
        // Equal bounds are ignored, so a repeated callback with the same viewport triggers no
        // update and no zone check.
        if (boundsState.value != bounds) {
            mapViewModel.setBounds(bounds, false)
            if (searchState.value is SearchState.PickOrigin || searchState.value is SearchState.PickDestination) {
                // The check runs on the view model's IO scope, so this callback returns without
                // waiting for it.
                mapViewModel.ioCoroutineScope.launch(block = CoordinateZoneCheck(mapViewModel, bounds.bounds.center))
            }
        }
    }
}
