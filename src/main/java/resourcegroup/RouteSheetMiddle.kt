/*
 * Draws the middle of the group sheet from the route state: the loading flag, the stop infos, the
 * features of the single selected zone, whether any alerts exist, and the group's position. A
 * tapped stop time becomes route detail args for onStopClick, and alerts loaded by the sheet are
 * written into the shared alerts state.
 */
package resourcegroup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.meep.domain.models.pelviNex.PelviNex
import pelvinex.FeatureMapper
import providers.BuildProductProvider
import selvoro.StopSheet

class RouteSheetMiddle(
    private val onStopClick: BuildProductProvider,
    private val viewModel: SelectGroupViewModel,
    private val routeState: State<GroupUiState>,
    private val alertsState: MutableState<AlertsState>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The state is read during composition, so any change to routeState recomposes this
        // section.
        val state = routeState.value
        // The remembered holder outlives recompositions. Each composition rewrites it with the
        // sole selected zone, or with null when zero or several zones are selected.
        val zone = remember { mutableStateOf<PelviNex?>(null) }
        zone.value = state.selectedZones.singleOrNull()

        // A feature list exists only with exactly one selected zone; none or several give an empty
        // list.
        StopSheet.Middle(
            modifier = null,
            isLoading = state.isLoading,
            infos = state.stops,
            features = state.selectedZones
                .singleOrNull()
                ?.let { FeatureMapper.map(it) }
                ?: emptyList(),
            overviewLoading = false,
            onRouteTapped = remember(onStopClick) { StopTimeToRouteArgs(onStopClick) },
            onAlertsLoaded = remember { AlertsListSetter(alertsState) },
            czState = zone,
            totalAlert = state.resource.localizedAlerts.isNotEmpty(),
            stopCoordinate = state.group?.position,
        )
    }
}
