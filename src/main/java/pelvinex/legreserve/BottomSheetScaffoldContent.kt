/*
 * Lays out the reserve map screen in one full-size Box: the map, then its controls inside the area
 * left free by the sheet, then ZoneContent, which draws over both because later Box children draw
 * on top. The map reads the controller, location flag, walking route and markers from shared
 * MutableState holders, so writes to them elsewhere redraw it. The top actions work on the sheet
 * state. The location controls call into the view model and the controller, and write the tracking
 * flag back into hasLocation.
 */
package pelvinex.legreserve

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.screens.ReserveController
import app.common.PaddingValuesProvider
import app.map.controller.MapController
import app.map.controls.MapLocationControls
import app.map.controls.MapTopActions
import places.PlacesUiState
import app.map.ui.MapContent
import app.search.ZoneContent
import zone.ZoneViewModel
import app.ui.bottomsheet.ScaffoldState as ScaffoldSheetState
import app.theme.LocalAppSpacing as LocalAppDimens

@Composable
fun BottomSheetScaffoldContent(
    fragment: androidx.fragment.app.FragmentActivity,
    mapViewModel: ZoneViewModel,
    controller: ReserveController,
    viewModel: PelviNexLegReserveViewModel,
    sheetState: ScaffoldSheetState,
    hasLocation: MutableState<Boolean>,
    routeState: MutableState<PlacesUiState>,
    isVisible: MutableState<Boolean>,
    mapState: MutableState<MapController>,
    contentPadding: PaddingValues,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Reading each .value here subscribes this scope, so a new controller, route or marker set
        // recomposes the map.
        val mapController = mapState.value
        val locationEnabled = hasLocation.value
        val walkingRoute = routeState.value.walkingRoute
        val markers = routeState.value.markers
        // remember has no key, so the action is built once and keeps the first isVisible holder
        // even if a different one is passed later.
        val onMapReady = remember { ToggleVisibilityAction(isVisible) }
        // Keyed on contentPadding, so the provider is rebuilt whenever the sheet changes the
        // padding and reused otherwise.
        val paddingProvider = remember(contentPadding) { PaddingValuesProvider(contentPadding, 1) }
        MapContent(
            modifier = Modifier.fillMaxSize(),
            fragment = fragment,
            controller = mapController,
            isLocationEnabled = locationEnabled,
            onMapReady = onMapReady,
            paddingProvider = paddingProvider,
            lines = walkingRoute,
            markers = markers,
        )
        // Map controls are laid out inside the area left free by the bottom sheet.
        Box(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            MapTopActions(
                modifier = Modifier.align(Alignment.TopEnd).padding(LocalAppDimens.current.screenMargin),
                state = sheetState,
            )
            val controlsModifier =
                Modifier.align(Alignment.BottomEnd).padding(LocalAppDimens.current.screenMargin)
            val onTrackingChange = remember { SetBooleanStateAction(hasLocation, 0) }
            MapLocationControls(
                modifier = controlsModifier,
                onCheckCurrentPosition = viewModel::checkCurrentPosition,
                onCenterIntoUserLocation = viewModel::centerIntoUserLocation,
                onTrackingChange = onTrackingChange,
                onActionClick = ControllerClickAction(controller),
            )
        }
        ZoneContent(viewModel = mapViewModel)
    }
}
