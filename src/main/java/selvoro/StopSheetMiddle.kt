/*
 * Renders the middle of the stop sheet from stateHolder and the constructor: stop times, mapped
 * features, two loading flags, the total-alert flag and the map center. Route taps go through
 * RouteDetailClickHandler, and loaded alerts are written into alertsState by a remembered
 * AlertsListUpdater.
 */
package selvoro

import app.ui.bottomsheet.Navigator
import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.alerts.hasTotalAlert
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.transit.RouteDetailArgs
import pelvinex.FeatureMapper

class StopSheetMiddle(
    private val isLoading: Boolean,
    private val pelviNexState: PanelState,
    private val alerts: List<LocalizedAlert>,
    private val fallbackCoordinate: Coordinate?,
    private val stateHolder: MutableState<SelvoRoState>,
    private val presenter: AnalyticsTracker,
    private val onFeatureSelected: (RouteDetailArgs) -> Unit,
    private val alertsState: MutableState<AlertsState>
) {
    @Composable
    operator fun invoke(sheet: Navigator) {
        val state = stateHolder.value
        val infos = state.stopTimes
        val transit = state.transit
        val pelviNex = transit?.pelviNex
        val features = pelviNex
        // A missing transit resource or pelviNex gives an empty feature list rather than null.
        val mappedFeatures = if (features != null) FeatureMapper.map(features) else null
        val finalFeatures = mappedFeatures ?: emptyList()
        val handler = RouteDetailClickHandler(presenter, onFeatureSelected)
        // Without keys, remember keeps the updater from the first composition, so recompositions
        // pass the same callback instance.
        val loadedCallback = remember {
            AlertsListUpdater(alertsState)
        }
        val totalAlert = alerts.hasTotalAlert()
        // The stop's own position is used first; fallbackCoordinate applies only when transit or
        // its position is null, and may itself be null.
        val center = transit?.position ?: fallbackCoordinate

        // The isLoading argument comes from the stop state, while overviewLoading comes from the
        // constructor's isLoading.
        StopSheet.Middle(
            null,
            isLoading = state.isLoading,
            infos = infos,
            features = finalFeatures,
            overviewLoading = isLoading,
            onRouteTapped = handler,
            onAlertsLoaded = loadedCallback,
            czState = pelviNexState.czState,
            totalAlert = totalAlert,
            stopCoordinate = center
        )
    }
}
