/*
 * Draws a route's bottom sheet. The header shows the route detail summary and a close button. The
 * body shows a spinner, an error with a retry, or the route's stops. The header reads the
 * RouteDetailViewModel's state. When its patterns load, the handler stores them in choosing, which
 * opens a full-width dialog listing them until one is picked or the dialog is dismissed. Stop
 * selections and taps go back to the same view model through handlers that also receive the
 * analytics tracker.
 */
package route

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.meep.routedetail.ExpandChangeHandler
import app.meep.routedetail.PatternsLoadedHandler
import app.meep.routedetail.RouteDetailSheetContent
import routedetail.PatternListScreen
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.stop.StopRealtimeInfo
import app.meep.routedetail.RouteDetailScreenContent
import app.meep.routedetail.RouteDetailViewModel
import app.meep.routedetail.StopRouteSelectHandler
import app.meep.routedetail.StopSelectionHandler
import app.meep.routedetail.StopTapHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.stop.Pattern
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.navigation.screens.OpenDestinationC
import app.navigation.screens.OpenDestinationD
import app.navigation.screens.OpenDestinationH
import app.navigation.screens.TimetableStopSelected
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.SheetScope
import journey.JourneyLeg

/**
 * A route's sheet: its name and the [stops] of the pattern shown, in order; while [isLoading] a
 * spinner, and when the route failed ([hasError]) the reason and a retry.
 */
@Composable
fun RouteSheet(
    sheetScope: SheetScope,
    route: Route?,
    stops: List<Stop>?,
    transitModes: List<JourneyLeg>,
    isLoading: Boolean,
    hasError: Boolean,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onRouteClick: (Pattern) -> Unit,
    onRouteSelect: () -> Unit,
    onPatternClick: (Route) -> Unit,
    onVehicleAction: OpenDestinationC,
    onShowOnMapClick: () -> Unit,
    navController: () -> Unit,
    onGeometryRequest: () -> Unit,
    onMapAction: OpenDestinationD,
    onRouteAction: OpenDestinationH,
    onPatternAction: TimetableStopSelected,
) {
    val spacing = LocalAppSpacing.current
    // The screen's own view model, which RouteDetailScreen created with the route's args.
    val viewModel = koinViewModel<RouteDetailViewModel>()
    // The delegated state makes the sheet recompose each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    val analytics = koinInject<AnalyticsTracker>()
    // The patterns offered to choose from, while the list of them shows.
    var choosing by remember { mutableStateOf<List<Pattern>?>(null) }
    sheetScope.DynamicallySizedBottomSheetHeader(Modifier.fillMaxWidth().padding(horizontal = spacing.medium)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The current time is read again on every recomposition. The trailing () invokes what
            // RouteDetailSheetContent returns, which is what actually draws the header content.
            RouteDetailSheetContent(
                Modifier.weight(1f),
                state,
                System.currentTimeMillis(),
                PatternsLoadedHandler(analytics) { choosing = it },
                expanded = false,
                collapsed = false,
                stopSelectCallback = viewModel::selectStopAt,
                toggleHandler = ExpandChangeHandler(analytics) {},
            )()
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.route_close)) }
        }
    }
    // Copied into a local val so the smart cast to non-null works; choosing itself is a delegated
    // var and cannot be smart-cast.
    val patterns = choosing
    // The dialog needs both a route and a pattern list. Setting choosing back to null, whether by
    // picking, going back or dismissing, removes it.
    if (route != null && patterns != null) {
        Dialog(onDismissRequest = { choosing = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // The picked pattern is reported to onRouteClick before the list closes.
            PatternListScreen(route, patterns, onPatternSelect = { onRouteClick(it); choosing = null }, onBackClick = { choosing = null })
        }
    }
    sheetScope.DynamicallySizedBottomSheetContent(Modifier.fillMaxWidth().padding(horizontal = spacing.medium)) {
        // Loading is checked first, so a state that is both loading and failed shows only the
        // spinner.
        when {
            isLoading -> CircularProgressIndicator()
            hasError -> {
                Text(stringResource(R.string.route_error), color = MaterialTheme.colorScheme.error)
                TextButton(onClick = onRetry) { Text(stringResource(R.string.route_retry)) }
            }
            else -> {
                Text(stringResource(R.string.route_stops), style = MaterialTheme.typography.titleMedium)
                // remember keeps one MutableState across recompositions, and apply writes the
                // latest state into it on each composition. The handler given this holder
                // therefore always reads current values, not the ones from the first composition.
                val routeState = remember { mutableStateOf(state) }.apply { value = state }
                // A null stops list is drawn as an empty one. Each stop is wrapped in
                // StopRealtimeInfo.
                RouteDetailScreenContent(
                    Modifier.fillMaxWidth(),
                    stops.orEmpty().map { StopRealtimeInfo(it) },
                    route,
                    state.selection,
                    StopSelectionHandler(analytics, viewModel::selectStopAt),
                    StopTapHandler(analytics, viewModel::selectStop),
                    StopRouteSelectHandler(TimetableStopSelected { stop, _ -> viewModel.selectStop(stop) }, viewModel.currentArgs, routeState),
                )()
            }
        }
    }
}
