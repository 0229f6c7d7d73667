package resourcegroup

import E.o_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import features.mapToEntity
import providers.BuildProductProvider
import stops.StopSheet

class RouteSheetMiddle(
    private val onStopClick: BuildProductProvider,
    private val viewModel: SelectGroupViewModel,
    private val routeState: State<EventParams>,
    private val alertsState: MutableState<AlertsState>,
) {
    @Composable
    operator fun invoke(scope: o_2) {
        // The stop handler is rebuilt only when onStopClick changes; the alerts setter is never
        // rebuilt.
        val state = routeState.value

        // A colour list exists only with exactly one selected zone; none or several give an empty
        // list.
        StopSheet(
            modifier = null,
            main = state.hasStops,
            stops = state.stops,
            backgroundColor = state.selectedZones
                .singleOrNull()
                ?.features
                ?.let { mapToEntity(it) }
                ?: emptyList(),
            isFavorite = false,
            onStopClick = remember(onStopClick) { StopTimeToRouteArgs(onStopClick) },
            onUpdateAlerts = remember { AlertsListSetter(alertsState) },
            sheet = viewModel.sheet,
            showHeadsign = false,
            position = state.group.position,
        )
    }
}
