/*
 * Lays out the home map screen: a full-size map at the bottom, then overlay panels and controls,
 * then form banners on top. Every piece of state comes in from the caller as a MutableState, so
 * this composable owns none of it. It reads the current values to decide what to show. It passes
 * the same holders to the click, camera and control actions, which write back to them. The marker
 * selected in mapSelection and the item selected in mapUiState together decide which top panels
 * appear.
 */
package app.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity as J_2
import app.alerts.MapAlertsState
import app.analytics.screens.AnalyticsTracker
import app.booking.FormBannerHost
import app.booking.FormBannerState
import app.booking.FormWarningBanner
import app.booking.PickUpDropOffFormValidationViewModel
import welvivex.WelviVexState
import app.common.BooleanStateAction
import app.map.HomeUiState
import app.map.controls.MapControls
import app.mapview.HomeMap
import app.navigation.HomeNavigator
import app.sheet.SheetController
import app.theme.LocalAnimations
import app.theme.LocalDimensions
import kotlinx.coroutines.CoroutineScope

@Composable
fun BusMapScaffoldContent(
    contentPadding: PaddingValues,
    fragment: J_2,
    viewModel: PickUpDropOffFormValidationViewModel,
    formState: FormBannerState,
    alertsState: MutableState<MapAlertsState>,
    isSheetOpen: MutableState<Boolean>,
    scope: CoroutineScope,
    sheetHost: SheetController,
    eventSink: AnalyticsTracker,
    zoneViewModel: ZoneViewModel,
    mapSelection: MutableState<HomeUiState>,
    mapUiState: MutableState<MapUiState>,
    searchState: MutableState<HomeMapSelectorState>,
    transitSheetState: MutableState<Boolean>,
    welviVexState: MutableState<WelviVexState>,
    showOverlay: Boolean,
    overlayState: MutableState<Any?>,
    bannerState: MutableState<HomeOverlayState>,
    mapActions: HomeMapActions,
    navigator: HomeNavigator,
    isLoading: MutableState<Boolean>,
) {
    // Children of this Box stack in order, so the map drawn first lies beneath everything and the
    // form banners added last lie above it.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The map fills the whole screen and gets the bottom inset through BottomPaddingProvider
        // instead of being padded. That provider is rebuilt only when contentPadding changes,
        // while the transit sheet visibility object is kept across recompositions.
        HomeMap(
            fragment = fragment,
            alertsState = alertsState.value,
            isSheetOpen = isSheetOpen.value,
            onMapClick = MapClickAction(eventSink, zoneViewModel, mapSelection, mapUiState, searchState, scope, sheetHost),
            onMarkerClick = MarkerClickAction(sheetHost, eventSink, zoneViewModel, mapSelection, mapUiState, searchState),
            isTransitSheetVisible = remember { TransitSheetVisibility(transitSheetState) },
            bottomPadding = remember(contentPadding) { BottomPaddingProvider(contentPadding) },
            markers = mapSelection.value.markers,
            welviVex = welviVexState.value.markers,
            onCameraMove = CameraMoveAction(eventSink, zoneViewModel, searchState, mapSelection, mapUiState, scope, sheetHost),
        )
        // The overlays take the bottom content padding, so the controls anchored at BottomEnd stay
        // clear of that inset.
        Box(
            modifier = Modifier.fillMaxSize().padding(bottom = contentPadding.calculateBottomPadding()),
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth(),
            ) {
                // This condition is the exact negation of the panel's condition below, so at most
                // one of the two is ever targeted as visible.
                AnimatedVisibility(
                    visible = mapSelection.value.selectedMarker == null && mapUiState.value.selectedItem == null,
                ) {
                    HomeTopContent(showOverlay, overlayState, eventSink, bannerState, scope, sheetHost, zoneViewModel, searchState)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Shown when either selection is set, for example a selected marker with no
                    // selected item.
                    AnimatedVisibility(
                        visible = mapSelection.value.selectedMarker != null || mapUiState.value.selectedItem != null,
                        enter = LocalAnimations.current.defaultEnter,
                        exit = LocalAnimations.current.defaultExit,
                    ) {
                        SelectedMarkerPanel(eventSink, mapActions, mapSelection)
                    }
                    // Needs both selections at once, so a marker alone shows the panel above but
                    // not these actions.
                    AnimatedVisibility(
                        visible = mapSelection.value.selectedMarker != null && mapUiState.value.selectedItem != null,
                        enter = LocalAnimations.current.defaultEnter,
                        exit = LocalAnimations.current.defaultExit,
                    ) {
                        MapSelectionActions(scope, sheetHost, zoneViewModel)
                    }
                }
            }
            // Each new searchState value animates the selector from the old state to the new one.
            // The lambda uses its own selectorState, so outgoing content keeps rendering the value
            // it was created with.
            AnimatedContent(
                targetState = searchState.value,
                modifier = Modifier.align(Alignment.Center),
                transitionSpec = LocalAnimations.current.contentTransform,
                label = "HomeMapSelectorState",
            ) { selectorState ->
                HomeMapSelector(selectorState, zoneViewModel, navigator, eventSink, searchState, alertsState, overlayState)
            }
            // SheetOpenChange and BooleanStateAction are remembered, so they keep the holders from
            // the first composition, while the other actions are built again on every
            // recomposition.
            MapControls(
                Modifier.align(Alignment.BottomEnd).padding(LocalDimensions.current.screenPadding),
                CenterMapAction(zoneViewModel),
                ZoneAction(zoneViewModel, 0),
                remember { SheetOpenChange(isSheetOpen) },
                remember { BooleanStateAction(isLoading, 1) },
                ClearMapSelectionAction(eventSink),
            )
        }
        FormWarningBanner(null, viewModel)
        FormBannerHost(state = formState)
    }
}
