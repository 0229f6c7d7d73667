/*
 * Handles a coordinate selection by recording an analytics event, then starting two coroutines:
 * one in the view model's scope dispatches the zone for the coordinate, and one in the given scope
 * dispatches coordinates through the scaffold state.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CoordinateSelectedEvent
import app.meep.domain.models.coordinate.Coordinate
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// User selected a coordinate.
class CoordinateSelectedLambda(
    private val tracker: AnalyticsTracker,
    private val viewModel: ZoneViewModel,
    private val scope: CoroutineScope,
    private val repository: ScaffoldState,
) : (Coordinate) -> Unit {
    override fun invoke(coordinate: Coordinate) {
        tracker.track(CoordinateSelectedEvent.Selected)
        // The two launches run independently, so the zone dispatch is not guaranteed to finish
        // before the second coroutine runs.
        viewModel.viewModelScope.launch { viewModel.dispatchZone(coordinate) }
        scope.launch { repository.dispatchCoordinates(viewModel) }
    }
}
