package app.booking.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.Place
import kotlinx.coroutines.launch
import util.awaitFirst

class OriginLocationLoader(
    private val viewModel: PlannerViewModel
) {
    /**
     * Returns without waiting when location permission is missing. Otherwise it suspends until the
     * first location arrives, and returns when none can be had.
     */
    suspend fun load() {
        if (!viewModel.locationPermission.isGranted()) return

        val location = viewModel.locationProvider.locations()
        val place: Place = awaitFirst(location) ?: return

        // An origin that is already set is not replaced by the current location
        if (viewModel.currentState.origin != null) return

        // Places outside coverage are ignored, and the origin stays unset.
        val isSupported = viewModel.coverageChecker.isCovered(place.coordinate)
        if (isSupported) {
            // Launched in viewModelScope, so selection runs as its own job rather than in the
            // caller's.
            viewModel.viewModelScope.launch(
                block = SelectPlaceCoroutine(viewModel, place, true, null)
            )
        }
    }
}
