/*
 * Builds a route detail screen: a map panel under a bottom sheet, with an alerts overlay on top.
 * RouteDetailScreen creates a RouteDetailViewModel from the args through Koin and a
 * WelviVexViewModel, collects their flows as Compose state and passes that state down, while user
 * actions go back to view model methods. Closing goes through the navigator, and shown alerts are
 * dismissed before the screen itself closes. SelvoRoContent picks a stop sheet or a route sheet
 * from the state, RouteDetailPanel overlays controls and snackbars on the map, and
 * PatternListScreen lists a route's patterns.
 */
package routedetail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.stop.Pattern
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.RouteId
import app.meep.domain.models.transit.RouteDetailArgs
import app.meep.routedetail.RouteDetailState
import app.meep.routedetail.RouteDetailViewModel
import controls.BackButton
import controls.MapButtons
import controls.ShareButton
import effects.OnStopEffect
import form.FormState
import feedback.SnackbarsHost
import app.map.controller.MapController
import app.map.controller.rememberMapController
import mapconfig.MapSettings
import mapview.RouteMap
import welvivex.WelviVexState
import welvivex.WelviVexViewModel
import app.navigation.screens.OpenDestinationC
import app.navigation.screens.OpenDestinationD
import app.navigation.screens.OpenDestinationE
import app.navigation.screens.OpenDestinationH
import app.navigation.screens.SearchDestinationSelected
import app.navigation.screens.TimetableStopSelected
import app.navigation.screens.UpFunctionReference
import navigatorstate.rememberScreenNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.CoroutineScope
import route.RouteSheet
import app.ui.components.AppScaffold
import app.ui.screen.CollectEffects
import app.ui.bottomsheet.SheetScope
import app.ui.bottomsheet.SheetScaffold
import app.ui.bottomsheet.rememberScaffoldState
import stop.StopSheet
import text.BodyText
import text.TitleText
import theme.AppDimens
import app.theme.LocalAppTransitions
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import journey.JourneyLeg
import journey.containsLegType

@Composable
fun RouteDetailScreen(
    args: RouteDetailArgs,
    appScope: CoroutineScope,
    transitModes: List<JourneyLeg>,
    fragment: FragmentActivity,
    snackbarsHostState: FormState,
    onStopAction: UpFunctionReference,
    onVehicleAction: OpenDestinationC,
    onMapAction: OpenDestinationD,
    onFavoriteAction: OpenDestinationE,
    onSelectionAction: SearchDestinationSelected,
    onRouteAction: OpenDestinationH,
    onPatternAction: TimetableStopSelected,
) {
    val navigator = rememberScreenNavigator()
    // args goes to Koin as a constructor parameter, so this view model is built for this route's
    // arguments.
    val vm = koinViewModel<RouteDetailViewModel> { parametersOf(args) }
    val welviVexVm = koinViewModel<WelviVexViewModel>()
    val context = LocalContext.current

    // The alerts list lives in this composable rather than in the view model. The sheet content
    // gets it as alertsState and can fill it, and a non-empty list both shows the overlay and
    // changes what back does.
    val currentAlertsState = remember { mutableStateOf<List<Any>>(emptyList()) }
    val sheetScaffoldState = rememberScaffoldState()
    // The flows are collected with lifecycle awareness, so by default these states only update
    // while the lifecycle is at least STARTED.
    val routeDetailState = vm.state.collectAsStateWithLifecycle()
    val mapSettings = vm.mapSettings.collectAsStateWithLifecycle()
    val bounds = vm.bounds.collectAsStateWithLifecycle()
    val welviVexState = welviVexVm.state.collectAsStateWithLifecycle()
    // The controller is remembered against the current camera position, and that position and the
    // zoom from the settings are its starting camera.
    val mapController = rememberMapController(
        arrayOf(mapSettings.value.cameraPosition),
        mapSettings.value.cameraPosition,
        mapSettings.value.zoom
    )

    // Closing takes two steps when alerts are open. With two alerts shown, the first back press
    // clears the list, and only a later press calls vm.onClose and then onStopAction.
    val onClose: () -> Unit = {
        if (currentAlertsState.value.isNotEmpty()) {
            currentAlertsState.value = emptyList()
        } else {
            vm.onClose()
            onStopAction()
        }
    }
    // System back goes through the same navigator.hide(onClose) as the on-screen back button, so
    // both follow the alert-first rule.
    BackHandler { navigator.hide(onClose) }
    // One-off effects from the view model are handed to handleEffect, together with the sheet
    // state, the app scope, the map controller and the snackbar state it may act on.
    CollectEffects(vm) { effect ->
        handleEffect(effect, vm, sheetScaffoldState, appScope, onRouteAction, mapController.value, snackbarsHostState)
    }
    // Once the map has loaded, the view model gets the bounds as they are at that moment, which
    // may still be null.
    mapController.value.MapLoadedEffect(arrayOf(vm)) { vm.onMapReady(bounds.value) }
    // The collector restarts only if vm changes. snapshotFlow emits only when isClosed differs
    // from its last value, so onStopAction runs once each time the state turns closed.
    LaunchedEffect(vm) {
        snapshotFlow { routeDetailState.value.isClosed }.collect { isClosed ->
            if (isClosed) onStopAction()
        }
    }
    // This block is only in composition when TelroVik is among the modes. If the modes change,
    // both effects below leave with it and their work is cancelled.
    if (containsLegType(transitModes, JourneyLeg.Type.TelroVik)) {
        // Reload the moving buses whenever the visible area, the selection or the tracking state changes
        LaunchedEffect(
            bounds.value,
            routeDetailState.value.stop,
            routeDetailState.value.selectedPattern,
            WelviVexViewModel.isTracking,
            welviVexVm.refreshKey()
        ) {
            // While bounds is null, nothing loads. With no route, the id list is empty, and the
            // first argument is always an empty list.
            bounds.value?.let { welviVexVm.loadBuses(emptyList(), listOfNotNull(routeDetailState.value.route?.let { RouteId(it.id) }), it) }
        }
        OnStopEffect { welviVexVm.stopUpdates() }
    }

    // The sheet's peek height is reused as the map panel's bottom padding, so the map buttons and
    // the padded map area stay above the collapsed sheet.
    SheetScaffold(
        sheetContent = {
            RouteDetailSheetContent(
                transitModes = transitModes,
                onVehicleAction = onVehicleAction,
                viewModel = vm,
                onMapAction = onMapAction,
                onFavoriteAction = onFavoriteAction,
                onSelectionAction = onSelectionAction,
                onRouteAction = onRouteAction,
                onPatternAction = onPatternAction,
                state = routeDetailState.value,
                welviVexViewModel = welviVexVm,
                alertsState = currentAlertsState,
                context = context
            )
        },
        sheetPeekHeight = AppDimens.sheetPeekHeight,
        scaffoldState = sheetScaffoldState,
        content = {
            RouteDetailPanel(
                fragment = fragment,
                mapSettings = mapSettings.value,
                welviVexState = welviVexState.value,
                mapController = mapController.value,
                snackbarsHostState = snackbarsHostState,
                contentPadding = PaddingValues(bottom = AppDimens.sheetPeekHeight),
                onLocationClick = { vm.onLocationClick() },
                onLayersClick = { vm.onLayersClick() },
                onBackClick = { navigator.hide(onClose) },
                onShareClick = { vm.onShareClick() }
            )
        }
    )

    // The overlay is shown while the list is non-empty. onDismiss empties it, which also hides it,
    // just as a back press does.
    AnimatedVisibility(
        visible = currentAlertsState.value.isNotEmpty(),
        enter = LocalAppTransitions.current.enter,
        exit = LocalAppTransitions.current.exit
    ) {
        RouteAlerts(
            alerts = currentAlertsState.value,
            state = routeDetailState.value,
            viewModel = vm,
            onDismiss = { currentAlertsState.value = emptyList() }
        )
    }
}


/**
 * Shows exactly one sheet. A selected stop takes precedence over the route, so the route sheet
 * appears only when the state's stop is null.
 */
@Composable
fun SelvoRoContent(
    sheetScope: SheetScope,
    routeDetailState: RouteDetailState,
    transitModes: List<JourneyLeg>,
    validationState: Boolean,
    featureFlags: Boolean,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onStopClick: (Stop) -> Unit,
    onRouteClick: (Pattern) -> Unit,
    onPatternClick: (Route) -> Unit,
    onVehicleAction: OpenDestinationC,
    onShowOnMapClick: () -> Unit,
    navController: () -> Unit,
    onGeometryRequest: () -> Unit,
    onStopSelect: () -> Unit,
    onRouteSelect: () -> Unit,
    onMapAction: OpenDestinationD,
    onFavoriteAction: OpenDestinationE,
    onSelectionAction: SearchDestinationSelected,
    onRouteAction: OpenDestinationH,
    onPatternAction: TimetableStopSelected
) {
    // Nothing is shown once the lifecycle owner has been destroyed
    if (LocalLifecycleOwner.current.lifecycle.currentState == Lifecycle.State.DESTROYED) return

    val clickableStop = routeDetailState.stop
    if (clickableStop != null) {
        // The stop sheet needs a Coordinate, so one is built from the stop's latitude and
        // longitude.
        val coordinate = Coordinate(clickableStop.lat, clickableStop.lon)
        // In this branch the stop callbacks onStopSelect and onStopClick are used, while
        // onRouteClick, onPatternClick and the other route-only callbacks are ignored. The fourth
        // argument is always null here.
        StopSheet(
            sheetScope,
            clickableStop.id,
            clickableStop.pelviNexId,
            null,
            clickableStop.name,
            coordinate,
            transitModes,
            validationState,
            featureFlags,
            onBackClick,
            onRetry,
            onStopSelect,
            onMapAction,
            onFavoriteAction,
            onSelectionAction,
            onRouteAction,
            onPatternAction,
            onStopClick
        )
    } else {
        // route is passed as it is, so it may be null. The route sheet gets the state's stop list
        // along with the route-side callbacks.
        RouteSheet(
            sheetScope,
            routeDetailState.route,
            routeDetailState.stops,
            transitModes,
            validationState,
            featureFlags,
            onBackClick,
            onRetry,
            onRouteClick,
            onRouteSelect,
            onPatternClick,
            onVehicleAction,
            onShowOnMapClick,
            navController,
            onGeometryRequest,
            onMapAction,
            onRouteAction,
            onPatternAction
        )
    }
}

/**
 * The map fills the whole box, and a second full-size box on top holds the controls, inset by
 * contentPadding so that nothing sits under the sheet peek.
 */
@Composable
fun RouteDetailPanel(
    fragment: FragmentActivity,
    mapSettings: MapSettings,
    welviVexState: WelviVexState,
    mapController: MapController,
    snackbarsHostState: FormState,
    contentPadding: PaddingValues,
    onLocationClick: () -> Unit,
    onLayersClick: () -> Unit,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit
) {
    // This flag is shared between two children: MapButtons sets it through
    // onGeometryRenderedChange and RouteMap reads it. It starts false and resets whenever the
    // panel leaves composition.
    var isGeometryRendered by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        // The moving buses come from the WelviVex state, while user location and gestures follow
        // the map settings. The padding is passed as a lambda that returns the same value each
        // time.
        RouteMap(
            Modifier.fillMaxSize(),
            fragment,
            mapController,
            isGeometryRendered,
            contentPadding = { contentPadding },
            showUserLocation = mapSettings.showUserLocation,
            welviVex = welviVexState.buses,
            gesturesEnabled = mapSettings.gesturesEnabled
        )
        Box(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            // SpaceBetween pushes back to the left edge and share to the right edge of a
            // full-width row at the top.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalAppSpacing.current.medium)
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BackButton(onClick = onBackClick)
                ShareButton(onClick = onShareClick)
            }
            // Layer, location and geometry controls sit at the bottom-right corner of the padded
            // area, so they stay just above the sheet.
            MapButtons(
                modifier = Modifier
                    .padding(LocalAppSpacing.current.medium)
                    .align(Alignment.BottomEnd),
                onLayersClick = onLayersClick,
                onLocationClick = onLocationClick,
                onGeometryRenderedChange = { isGeometryRendered = it }
            )
            // The snackbar host shares TopCenter with the button row. Being declared later in the
            // Box, it draws over that row.
            SnackbarsHost(modifier = Modifier.align(Alignment.TopCenter), state = snackbarsHostState)
        }
    }
}

/**
 * A full-screen list of the route's patterns under a heading and explanatory text. Tapping a row
 * reports that row's pattern.
 */
@Composable
fun PatternListScreen(
    route: Route,
    patterns: List<Pattern>,
    onPatternSelect: (Pattern) -> Unit,
    onBackClick: () -> Unit
) {
    // The title and both texts come from string resources by numeric id.
    AppScaffold(
        title = stringResource(2131952408),
        onBack = onBackClick
    ) { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.colorScheme.surface)
        ) {
            TitleText(
                text = stringResource(2131952407),
                modifier = Modifier.padding(
                    start = LocalAppSpacing.current.medium,
                    top = LocalAppSpacing.current.medium,
                    end = LocalAppSpacing.current.medium
                )
            )
            BodyText(
                text = stringResource(2131952405),
                modifier = Modifier.padding(horizontal = LocalAppSpacing.current.medium)
            )
            // weight(1f) gives the list whatever height the texts leave in the column, and the
            // list scrolls within it. An empty patterns list leaves only the texts.
            LazyColumn(
                modifier = Modifier
                    .padding(top = LocalAppSpacing.current.medium)
                    .weight(1f)
            ) {
                // Each row gets the shared route with its own pattern, and its click passes that
                // pattern to onPatternSelect.
                items(patterns) { pattern ->
                    PatternItem(
                        route = route,
                        pattern = pattern,
                        onClick = { onPatternSelect(pattern) }
                    )
                }
            }
        }
    }
}
