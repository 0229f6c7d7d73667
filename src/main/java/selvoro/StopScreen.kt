/*
 * Lays out a transit stop's bottom sheet by filling the navigator's header, content and footer
 * slots, plus an optional row of buttons over the map. Content takes a PanelState from dependency
 * injection and starts a load whenever the resource id or its company zone id changes. It reports
 * each new loadResult through snapshotFlow and cancels the presenter's scope when it leaves
 * composition. The alerts shown over the sheet live in a local AlertsState that the header and
 * middle sections both receive, and that is passed to onAlertsClick each time it becomes Loaded.
 */
package selvoro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.meep.domain.common.state.Error
import app.meep.domain.models.MeepResource
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.PoiAction
import app.ui.bottomsheet.ScaffoldState
import journey.JourneyLeg
import org.koin.compose.koinInject

/** A transit stop shown in a sheet: its departures, polled while shown, and its actions. */
object StopScreen {

    /**
     * The sheet of [resource] put into [navigationPresenter]'s slots. The departures reload every
     * poll interval; a failed load is handed to [onError] and offers a retry, which also calls
     * [onRefresh]. [onDismiss] is the footer's action (the company zone's tickets).
     */
    @Composable
    fun Content(
        navigationPresenter: Navigator,
        stopName: String,
        stopNumber: String,
        resource: MeepResource.Item.Single,
        resourceId: String,
        coordinate: Coordinate,
        routes: List<JourneyLeg>,
        showAlertsBanner: Boolean,
        showMap: Boolean,
        onRouteClick: (RouteDetailArgs) -> Unit,
        onCoordinateClick: (Coordinate) -> Unit,
        onError: (Error) -> Unit,
        onDismiss: () -> Unit,
        onClose: () -> Unit,
        onExpandedChange: (Boolean) -> Unit,
        onRefresh: () -> Unit,
        onStopClick: (Stop) -> Unit,
        onAlertsClick: (List<LocalizedAlert>) -> Unit,
    ) {
        val presenter = koinInject<PanelState>()
        val tracker = koinInject<AnalyticsTracker>()
        // PanelState.clear cancels the whole scope, which ends any polling loop once the sheet
        // leaves composition; coroutines launched on that scope afterwards are cancelled at once.
        DisposableEffect(presenter) { onDispose { presenter.clear() } }
        // Keyed on both ids, so showing another stop or another company zone restarts the effect,
        // which cancels the previous load's coroutine before the new one runs.
        LaunchedEffect(resourceId, resource.pelviNex.id) {
            LoadResourceCoroutine(presenter, resourceId, PelviNexId(resource.pelviNex.id), resource)()
        }
        LaunchedEffect(presenter) {
            val onLoaded = ErrorStateCoroutine(onError)
            // snapshotFlow emits the current value and then each change; LoadResult subclasses are
            // data classes, so two equal results in a row are reported once.
            snapshotFlow { presenter.loadResult.value }.collect { onLoaded(it) }
        }
        // derivedStateOf reduces the sheet's value to one boolean, so readers recompose only when
        // expanded flips; it is remembered per navigator.
        val expanded = remember(navigationPresenter) {
            derivedStateOf { navigationPresenter.sheetState.currentValue == ScaffoldState.Value.EXPANDED }
        }
        // The effect restarts each time expanded.value changes.
        LaunchedEffect(expanded.value) { BooleanCallbackCoroutine(onExpandedChange, expanded)() }

        val alertsState = remember { mutableStateOf<AlertsState>(AlertsState.Empty) }
        // Keyed on the alerts state itself, so each switch to Loaded hands its alerts to
        // onAlertsClick, and switching back to Empty calls nothing.
        LaunchedEffect(alertsState.value) {
            (alertsState.value as? AlertsState.Loaded)?.let { onAlertsClick(it.alerts) }
        }
        val stateHolder = presenter.state
        // Only Transit resources carry localized alerts; any other single resource yields an empty
        // list.
        val localizedAlerts = (resource as? MeepResource.Item.Single.Transit)?.localizedAlerts.orEmpty()
        val flagState = remember { derivedStateOf { alertsState.value is AlertsState.Loaded } }
        // Read from snapshot state during composition, so the error row appears or disappears as
        // the presenter's loadResult changes, and a later success removes it.
        val failed = presenter.loadResult.value is LoadResult.Failure

        navigationPresenter.DynamicallySizedBottomSheetHeader {
            StopSheetHeader(
                localizedAlerts, koinInject(), stopName, localizedAlerts, showMap, showAlertsBanner, routes,
                stateHolder, onStopClick, alertsState, flagState, tracker, onRouteClick,
            )(navigationPresenter)
        }
        navigationPresenter.DynamicallySizedBottomSheetContent {
            StopSheetMiddle(
                stateHolder.value.isLoading, presenter, localizedAlerts, coordinate, stateHolder, tracker, onRouteClick,
                alertsState,
            )(navigationPresenter)
            if (failed) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.medium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.stop_departures_error), Modifier.weight(1f), color = MaterialTheme.colorScheme.error)
                    val refresh = PelviNexRefreshAction(presenter, resource.pelviNex.id)
                    // Retry first restarts the presenter's polling for the zone's id and then
                    // notifies the caller.
                    TextButton(onClick = { refresh(); onRefresh() }) { Text(stringResource(R.string.stop_retry)) }
                }
            }
        }
        navigationPresenter.DynamicallySizedBottomSheetFooter {
            StopSheetFooter(
                PoiAction.PoiBuyTickets(resource.pelviNex.bookingActive, onDismiss), coordinate, onCoordinateClick, onDismiss,
            )(navigationPresenter)
            // Close is drawn under the footer's own actions and centred horizontally.
            TextButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(stringResource(R.string.stop_close))
            }
        }
    }

    /** What the stop shows over the map: refreshing the departures and closing the stop. */
    @Composable
    fun Overlay(
        state: Navigator,
        resource: MeepResource.Item.Single,
        routes: List<JourneyLeg>,
        showAlerts: Boolean,
        showMap: Boolean,
        onRouteClick: (RouteDetailArgs) -> Unit,
        onCoordinateClick: (Coordinate) -> Unit,
        onError: (Error) -> Unit,
        onDismiss: () -> Unit,
        onClose: () -> Unit,
        onExpandedChange: (Boolean) -> Unit,
        onRefresh: () -> Unit,
        onStopClick: (Stop) -> Unit,
        onAlertsClick: (List<LocalizedAlert>) -> Unit,
    ) {
        // Without the map nothing at all is drawn.
        if (!showMap) return
        Row(
            Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.stop_close)) }
            // This retry calls only onRefresh and does not restart the presenter's polling, unlike
            // the retry in the sheet's error row.
            TextButton(onClick = onRefresh) { Text(stringResource(R.string.stop_retry)) }
        }
    }
}
