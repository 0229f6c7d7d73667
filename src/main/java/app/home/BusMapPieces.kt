package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alerts.MapAlertsState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CoordinateSelectedEvent
import app.analytics.screens.DismissEvent
import app.analytics.screens.MarkerAnalyticsEvent
import app.common.R
import app.map.HomeUiState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import app.navigation.HomeNavigator
import app.requests.UserRequest
import app.sheet.SheetController
import buttons.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mapmodel.MapMarkerModel

/** The item of the bus version's home map whose sheet is open, if any. */
data class MapUiState(val selectedItem: MeepResource.Item? = null)

/** The pin in the middle of the home map: [Hidden], or [Picking] a place at [Picking.coordinate]. */
sealed interface HomeMapSelectorState {
    data object Hidden : HomeMapSelectorState

    data class Picking(val coordinate: Coordinate? = null) : HomeMapSelectorState
}

/** The banner over the top of the home map. */
sealed interface HomeOverlayState {
    data object Hidden : HomeOverlayState

    data class Shown(val message: String) : HomeOverlayState
}

/** What the selected marker's panel opens: the marker's sheet, or none. */
class HomeMapActions(
    val onOpen: (MapMarkerModel) -> Unit,
    val onClose: () -> Unit,
)

/** A tap on the map: the selection goes, and while a place is picked the pin moves there. */
class MapClickAction(
    private val eventSink: AnalyticsTracker,
    private val viewModel: ZoneViewModel,
    private val mapSelection: MutableState<HomeUiState>,
    private val mapUiState: MutableState<MapUiState>,
    private val searchState: MutableState<HomeMapSelectorState>,
    private val scope: CoroutineScope,
    private val sheetHost: SheetController,
) : (Coordinate) -> Unit {
    override fun invoke(coordinate: Coordinate) {
        if (searchState.value is HomeMapSelectorState.Picking) {
            searchState.value = HomeMapSelectorState.Picking(coordinate)
            viewModel.selectMapPoint(coordinate)
            return
        }
        if (mapSelection.value.selectedMarker == null && mapUiState.value.selectedItem == null) return
        eventSink.track(DismissEvent)
        mapSelection.value = mapSelection.value.copy(selectedMarker = null)
        mapUiState.value = MapUiState()
        viewModel.selectItem(null)
        scope.launch { sheetHost.scaffoldState.hide() }
    }
}

/** A tap on a marker selects it and its item; a place being picked is dropped. */
class MarkerClickAction(
    private val sheetHost: SheetController,
    private val eventSink: AnalyticsTracker,
    private val viewModel: ZoneViewModel,
    private val mapSelection: MutableState<HomeUiState>,
    private val mapUiState: MutableState<MapUiState>,
    private val searchState: MutableState<HomeMapSelectorState>,
) : (MapMarkerModel) -> Unit {
    override fun invoke(marker: MapMarkerModel) {
        eventSink.track(MarkerAnalyticsEvent.Tapped)
        searchState.value = HomeMapSelectorState.Hidden
        mapSelection.value = mapSelection.value.copy(selectedMarker = marker)
        mapUiState.value = MapUiState(marker.item)
        viewModel.selectItem(marker.item)
    }
}

class TransitSheetVisibility(private val transitSheetState: MutableState<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean = transitSheetState.value
}

/** The map's padding: the content's bottom inset only. */
class BottomPaddingProvider(private val contentPadding: PaddingValues) : () -> PaddingValues {
    override fun invoke(): PaddingValues = PaddingValues(bottom = contentPadding.calculateBottomPadding())
}

/** A camera move: the zone view model follows the bounds; while a place is picked, the pin is the centre. */
class CameraMoveAction(
    private val eventSink: AnalyticsTracker,
    private val viewModel: ZoneViewModel,
    private val searchState: MutableState<HomeMapSelectorState>,
    private val mapSelection: MutableState<HomeUiState>,
    private val mapUiState: MutableState<MapUiState>,
    private val scope: CoroutineScope,
    private val sheetHost: SheetController,
) : (CoordinateBoundsWithZoom) -> Unit {
    override fun invoke(bounds: CoordinateBoundsWithZoom) {
        val picking = searchState.value is HomeMapSelectorState.Picking
        viewModel.updateBounds(bounds, fetchData = !picking)
        if (picking) {
            searchState.value = HomeMapSelectorState.Picking(bounds.bounds.center)
            viewModel.selectCoordinate(bounds.bounds.center)
        }
    }
}

class CenterMapAction(private val viewModel: ZoneViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh(UserRequest.CurrentLocation)
}

/** Centres the map on the user's zone. */
class ZoneAction(private val viewModel: ZoneViewModel, private val id: Int) : () -> Unit {
    override fun invoke() = viewModel.loadZone()
}

class SheetOpenChange(private val isSheetOpen: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        isSheetOpen.value = open
    }
}

/** The top of the home map: the zone it shows, the banner while [showOverlay], and picking a place. */
@Composable
fun HomeTopContent(
    showOverlay: Boolean,
    overlayState: MutableState<Any?>,
    eventSink: AnalyticsTracker,
    bannerState: MutableState<HomeOverlayState>,
    scope: CoroutineScope,
    sheetHost: SheetController,
    viewModel: ZoneViewModel,
    searchState: MutableState<HomeMapSelectorState>,
) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.padding(16.dp)) {
        state.zone?.let { Text(it.name) }
        val banner = bannerState.value
        if (showOverlay && banner is HomeOverlayState.Shown) {
            Card {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(banner.message, Modifier.weight(1f).padding(16.dp))
                    TextButton(onClick = { bannerState.value = HomeOverlayState.Hidden }) { Text(stringResource(R.string.close)) }
                }
            }
        }
        TextButton(onClick = {
            searchState.value = HomeMapSelectorState.Picking()
            scope.launch { sheetHost.scaffoldState.hide() }
        }) { Text(stringResource(R.string.home_pick_place)) }
    }
}

/** The selected marker's panel: open its sheet, or drop the selection. */
@Composable
fun SelectedMarkerPanel(eventSink: AnalyticsTracker, mapActions: HomeMapActions, mapSelection: MutableState<HomeUiState>) {
    val marker = mapSelection.value.selectedMarker ?: return
    Row {
        TextButton(onClick = { mapActions.onOpen(marker) }) { Text(stringResource(R.string.home_open_selected)) }
        TextButton(onClick = {
            eventSink.track(DismissEvent)
            mapActions.onClose()
        }) { Text(stringResource(R.string.home_clear_selection)) }
    }
}

/** Opens the sheet of the selected item in full. */
@Composable
fun MapSelectionActions(scope: CoroutineScope, sheetHost: SheetController, viewModel: ZoneViewModel) {
    TextButton(onClick = { scope.launch { sheetHost.scaffoldState.expand() } }) {
        Text(stringResource(R.string.home_open_selected))
    }
}

/** The pin in the middle of the map while a place is picked, and the button that takes the place. */
@Composable
fun HomeMapSelector(
    state: HomeMapSelectorState,
    viewModel: ZoneViewModel,
    navigator: HomeNavigator,
    eventSink: AnalyticsTracker,
    searchState: MutableState<HomeMapSelectorState>,
    alertsState: MutableState<MapAlertsState>,
    overlayState: MutableState<Any?>,
) {
    if (state !is HomeMapSelectorState.Picking) return
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(Icons.Filled.Place, null)
        PrimaryButton(
            text = stringResource(R.string.pick_place_confirm),
            onClick = {
                state.coordinate?.let(viewModel::selectCoordinate)
                eventSink.track(CoordinateSelectedEvent.Selected)
                searchState.value = HomeMapSelectorState.Hidden
            },
            enabled = state.coordinate != null,
        )
    }
}
