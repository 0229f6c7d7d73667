/*
 * Draws the home map screen: the map view fills a box, with the picked-place address field, a
 * column of map buttons and two snackbar hosts layered on top of it. Two effects turn the map
 * controller's snapshot state into flows: the visible area goes to the view model as the camera
 * moves, and the loaded flag is mirrored into the caller's readiness state. The buttons change
 * state only through the callbacks and the view model passed in. Sheet animations suspend, so they
 * are launched on appScope rather than run inside the click handlers.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import app.booking.flow.BrileNorState
import app.common.R
import app.map.HomeUiState
import app.map.controller.MapController
import app.navigation.screens.NavigateToFiltersScreen
import app.screens.control.ScreenController
import app.snackbars.SnackbarsController
import app.snackbars.SnackbarsHostState
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.ScaffoldState
import brilenor.AddressField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import telrovik.GoogleMapView
import welvivex.WelviVexState

/**
 * The home map with its markers and moving buses, its controls (the user's location, the filter
 * grid, every transport type, picking a place, the list of resources) and the snackbars. The area
 * the map shows goes to [viewModel] as it moves; while a place is picked, the pin and its address
 * sit at the centre.
 */
@Composable
fun HomeMapContent(
    fragmentManager: FragmentManager,
    snackbars: SnackbarsController,
    snackbarsHostState: SnackbarsHostState,
    mapController: MapController,
    isMapReady: MutableState<Boolean>,
    appScope: CoroutineScope,
    sheetState: ScaffoldState,
    screenController: ScreenController,
    viewModel: MarkersViewModel,
    mapState: HomeUiState,
    uiState: HomeMainState,
    sheetMode: HomeSheetMode,
    setSheetMode: (HomeSheetMode) -> Unit,
    isLocating: MutableState<Boolean>,
    welviVexState: WelviVexState,
    isListMode: Boolean,
    searchState: BrileNorState,
    setDialog: (HomeDialog) -> Unit,
    resetSelection: () -> Unit,
    navigateToFilters: NavigateToFiltersScreen,
    setShowLocationRequest: (Boolean) -> Unit,
) {
    // snapshotFlow re-reads visibleBounds each time a snapshot state it reads changes and emits
    // only when the value differs. The effect is keyed on mapController, so passing a new
    // controller cancels this collection and starts one on the new controller.
    LaunchedEffect(mapController) {
        snapshotFlow { mapController.visibleBounds }.collect { viewModel.onCameraMove(it) }
    }
    // Copies isLoaded into the caller's isMapReady, so code that holds that MutableState sees when
    // the map has loaded without reading the controller itself.
    LaunchedEffect(mapController) {
        snapshotFlow { mapController.isLoaded }.collect { isMapReady.value = it }
    }
    // remember keeps one map view for the life of this composition; without it every recomposition
    // would build a fresh view.
    val mapView = remember { GoogleMapView() }
    Box(modifier = Modifier.fillMaxSize()) {
        // The map's own my-location layer is off, so the user is only centred through the location
        // button below. Long clicks are ignored, and no polylines or polygons are drawn.
        mapView.Content(
            modifier = Modifier.fillMaxSize(),
            fragmentManager = fragmentManager,
            cameraMapState = mapController,
            isMyLocationEnabled = false,
            onMapClick = { viewModel.onMapClick() },
            onMapLongClick = {},
            onMapLoaded = { mapController.onMapLoaded() },
            contentPadding = { PaddingValues() },
            markers = mapState.markers,
            movingMarkers = welviVexState.buses,
            polylines = emptySet(),
            polygons = emptySet(),
            onMarkerClick = viewModel::selectMarker,
        )
        // The address field is drawn only in PickPlace mode. Because the map fills the box,
        // centring the field in the box puts it over the middle of the map.
        if (sheetMode == HomeSheetMode.PickPlace) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                AddressField(isEditing = false, brileNorState = searchState)
            }
        }
        // The buttons appear top to bottom in the order of the MapButton calls below.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(LocalAppSpacing.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
        ) {
            // The clear button exists only while a marker is selected; resetSelection is left to
            // the caller.
            if (mapState.selectedMarker != null) {
                MapButton(Icons.Filled.Close, R.string.home_clear_selection, resetSelection)
            }
            // isLocating is set before the view model is asked to centre, and the caller is asked
            // to show the location request at the same time.
            MapButton(Icons.Filled.LocationOn, R.string.home_my_location) {
                isLocating.value = true
                setShowLocationRequest(true)
                viewModel.centerOnUser()
            }
            MapButton(Icons.Filled.Settings, R.string.home_filters) { navigateToFilters() }
            MapButton(Icons.Filled.Menu, R.string.home_all_filters) { setDialog(HomeDialog.Overlay) }
            // The order is sheet mode first, then the view model's pick-place start, then the
            // sheet is shown. show() suspends, so it runs in a coroutine on appScope.
            MapButton(Icons.Filled.Place, R.string.home_pick_place) {
                setSheetMode(HomeSheetMode.PickPlace)
                viewModel.startPickPlace()
                appScope.launch { sheetState.show() }
            }
            // This button toggles between List and Default: with isListMode true it goes back to
            // Default. The sheet is expanded in both cases.
            MapButton(Icons.Filled.List, R.string.home_resources_list) {
                setSheetMode(if (isListMode) HomeSheetMode.Default else HomeSheetMode.List)
                appScope.launch { sheetState.expand() }
            }
        }
        // Both hosts are stacked at the bottom: the screen's own host comes first, then the shared
        // controller's host.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            SnackbarHost(snackbarsHostState.snackbarHostState)
            SnackbarHost(snackbars.hostState.snackbarHostState)
        }
    }
}

/**
 * label is a string resource id; its text becomes the icon's content description.
 */
@Composable
private fun MapButton(icon: ImageVector, label: Int, onClick: () -> Unit) {
    SmallFloatingActionButton(onClick = onClick) {
        Icon(icon, contentDescription = stringResource(label))
    }
}
