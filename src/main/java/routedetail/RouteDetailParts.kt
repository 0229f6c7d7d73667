/*
 * Compose pieces and an effect handler for the route detail screen. RouteDetailSheetContent draws
 * an alerts button that writes the state's alerts into the caller's MutableState. It adds an
 * on-demand button when the view model offers ride stops, then hands the rest to SelvoRoContent
 * wired to the view model's callbacks. RouteAlerts renders only the LocalizedAlert entries of its
 * untyped list. PatternItem draws one row of a pattern list. handleEffect is suspend, so it must
 * run in a coroutine; it routes each RouteDetailEffect to the map, the snackbar host or
 * navigation.
 */
package routedetail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.map.controller.MapController
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.stop.Pattern
import app.meep.domain.models.transit.Route
import app.meep.routedetail.RouteDetailEffect
import app.meep.routedetail.RouteDetailState
import app.meep.routedetail.RouteDetailViewModel
import app.meep.routedetail.RetryLoadRef
import app.navigation.screens.OpenDestinationC
import app.navigation.screens.OpenDestinationD
import app.navigation.screens.OpenDestinationE
import app.navigation.screens.OpenDestinationH
import app.navigation.screens.SearchDestinationSelected
import app.navigation.screens.TimetableStopSelected
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.ScaffoldState
import app.ui.bottomsheet.SheetScope
import form.FormState
import journey.JourneyLeg
import kotlinx.coroutines.CoroutineScope
import welvivex.WelviVexViewModel

/** The route detail's sheet: the alerts of the stop time it opened on, then the line or the stop chosen. */
@Composable
fun SheetScope.RouteDetailSheetContent(
    transitModes: List<JourneyLeg>,
    onVehicleAction: OpenDestinationC,
    viewModel: RouteDetailViewModel,
    onMapAction: OpenDestinationD,
    onFavoriteAction: OpenDestinationE,
    onSelectionAction: SearchDestinationSelected,
    onRouteAction: OpenDestinationH,
    onPatternAction: TimetableStopSelected,
    state: RouteDetailState,
    welviVexViewModel: WelviVexViewModel,
    alertsState: MutableState<List<Any>>,
    context: Context,
) {
    // Without alerts the button is not drawn at all, so alertsState is left untouched.
    if (state.alerts.isNotEmpty()) {
        // A tap replaces the whole alert list held by the caller with this state's alerts.
        TextButton(onClick = { alertsState.value = state.alerts }, Modifier.padding(horizontal = LocalAppSpacing.current.medium)) {
            Text(stringResource(R.string.route_alerts))
        }
    }
    // rideStops is asked with the current state on each composition, and a non-null answer is what
    // enables on-demand booking here.
    if (viewModel.rideStops(state) != null) {
        TextButton(onClick = viewModel::requestRide, Modifier.padding(horizontal = LocalAppSpacing.current.medium)) {
            Text(stringResource(R.string.on_demand_title))
        }
    }
    // The loading and error flags are passed in the validationState and featureFlags slots.
    // Several actions get empty lambdas, so pattern clicks, show-on-map, geometry requests and
    // stop or route selects do nothing from this sheet.
    SelvoRoContent(
        sheetScope = this,
        routeDetailState = state,
        transitModes = transitModes,
        validationState = state.isLoading,
        featureFlags = state.hasError,
        onBackClick = viewModel::onBack,
        onRetry = RetryLoadRef(viewModel),
        onStopClick = viewModel::selectStop,
        onRouteClick = viewModel::selectPattern,
        onPatternClick = {},
        onVehicleAction = onVehicleAction,
        onShowOnMapClick = {},
        navController = {},
        onGeometryRequest = {},
        onStopSelect = {},
        onRouteSelect = {},
        onMapAction = onMapAction,
        onFavoriteAction = onFavoriteAction,
        onSelectionAction = onSelectionAction,
        onRouteAction = onRouteAction,
        onPatternAction = onPatternAction,
    )
}

/** The alerts over the route detail, each with its header and text, and a close button. */
@Composable
fun RouteAlerts(
    alerts: List<Any>,
    state: RouteDetailState,
    viewModel: RouteDetailViewModel,
    onDismiss: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.colorScheme.surface)
            .padding(LocalAppSpacing.current.medium),
    ) {
        // listOfNotNull drops a missing short name. For a route "42" the title is "42" followed by
        // the alerts text; without a short name it is the alerts text alone.
        Text(
            listOfNotNull(state.route?.shortName, stringResource(R.string.route_alerts)).joinToString(" "),
            style = MaterialTheme.typography.titleLarge,
        )
        // Entries that are not LocalizedAlert are skipped without notice.
        alerts.filterIsInstance<LocalizedAlert>().forEach { alert ->
            Text(alert.header, style = MaterialTheme.typography.titleMedium)
            Text(alert.description, style = MaterialTheme.typography.bodyMedium)
        }
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.route_close)) }
    }
}

/** One of a route's patterns in the list to choose from: where it goes and how many stops it has. */
@Composable
fun PatternItem(route: Route, pattern: Pattern, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(LocalAppSpacing.current.medium),
    ) {
        // The title is the short name followed by the towards text formatted with the pattern's
        // desc. The next line joins the stop names with " - ", so stops A, B and C read "A - B -
        // C".
        Text("${route.shortName} ${stringResource(R.string.route_towards, pattern.desc)}", style = MaterialTheme.typography.titleMedium)
        Text(pattern.stops.joinToString(" - ") { it.name }, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Carries out one of the route detail's effects: moving the map, telling of a failed load, opening the on-demand results. */
internal suspend fun handleEffect(
    effect: RouteDetailEffect,
    viewModel: RouteDetailViewModel,
    sheetState: ScaffoldState,
    appScope: CoroutineScope,
    onRouteAction: OpenDestinationH,
    mapController: MapController,
    snackbarsHostState: FormState,
) {
    // Each effect does one thing: it animates the map to the bounds' centre, shows the view
    // model's error message, or opens the search through onRouteAction.
    when (effect) {
        is RouteDetailEffect.MoveCamera -> mapController.animateTo(effect.bounds.center)
        // The message is read from the view model when the effect is handled, not when the effect
        // was sent.
        RouteDetailEffect.LoadFailed -> snackbarsHostState.showMessage(viewModel.errorMessage)
        is RouteDetailEffect.OpenSearchResults -> onRouteAction(effect.search)
    }
}
