package app.meep.routedetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import kotlinx.coroutines.launch

class SelectedStopSync(
    private val selectedStop: Pair<Stop, Int>?,
    private val args: RouteDetailArgs,
    private val viewModel: RouteDetailViewModel,
    private val routeState: MutableState<RouteClickCallback>,
) {
    suspend operator fun invoke() {
        // Without a selected stop, fall back to the stop given in the route arguments.
        val argsSelectedStopInfo = args.stopTime
        val shouldSyncFromArgs = selectedStop == null && argsSelectedStopInfo != null
        if (shouldSyncFromArgs) {
            // The non-null assertion holds because shouldSyncFromArgs checked the value. No index
            // is passed here.
            viewModel.viewModelScope.launch(block = SelectStopBlock(viewModel, argsSelectedStopInfo!!.id, null))
            return
        }

        // With neither a selected stop nor an argument stop, there is nothing to sync.
        if (selectedStop == null) return

        // Only reselect when the stop or its index differs from the current state.
        val selectedStopId = routeState.value.stopRoutes?.stopId
        // Example: the same stop id with index 2, against a state index of 1, still reselects.
        val shouldSelect = selectedStopId != selectedStop.first.id ||
            routeState.value.selectedIndex != selectedStop.second
        if (shouldSelect) {
            // Runs in viewModelScope, so the selection outlives this call's coroutine.
            viewModel.viewModelScope.launch(
                block = SelectStopBlock(viewModel, selectedStop.first.id, selectedStop.second),
            )
        }
    }
}
