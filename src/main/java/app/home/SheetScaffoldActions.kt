package app.home

import android.content.Context
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.TransportType
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.OpenExternalAppAction
import navigation.OpenPlaceAction
import navigation.OpenRoutePlannerAction
import navigation.OpenZoneInfoAction
import overlay.OverlayPresenter
import services.ExternalLinkOpener
import sheet.DynamicSheetScaffoldState

/** The drag state that moves the sheet between its anchors. */
val ScaffoldState.draggableState: AnchoredDraggableState<ScaffoldState.Value>
    get() = anchoredState.draggable

/** Asks the home to open the door-to-gate planner. */
data object DoorToGateCommand : ZoneCommand

/** Selects a resource inside a group (a stop of a station, a vehicle of a parking). */
fun ZoneViewModel.selectInnerResource(item: MeepResource.Item) = selectItem(item)

fun ZoneViewModel.navigateToDoorToGate() = emitCommand(DoorToGateCommand)

/** The sheet's default action: nothing to do. */
object DefaultSheetAction : () -> Unit {
    override fun invoke() = Unit
}

class OverlayToggleAction(private val presenter: OverlayPresenter) : () -> Unit {
    override fun invoke() = presenter.toggle()
}

/** Chooses a transport type (null: none) to list, dropping the sheet's selection. */
class SelectionChangeAction(
    private val viewModel: ZoneViewModel,
    private val tracker: AnalyticsTracker,
    private val selectionState: MutableState<SheetSelection>,
    private val uiState: MutableState<ZoneUiState>,
) : (TransportType?) -> Unit {
    override fun invoke(type: TransportType?) {
        tracker.track(HomeSheetClickEvent.TransportTypeSelected, type)
        selectionState.value = SheetSelection.NoSelection
        uiState.value = uiState.value.copy(selectedTransportType = type)
        viewModel.selectTransportType(type)
    }
}

/**
 * Hides the sheet, then opens what the selection asks for: the place, the route planner for an
 * origin/destination, else the zone's information. The selection is cleared.
 */
class SheetNavigationAction(
    private val scope: CoroutineScope,
    private val tracker: AnalyticsTracker,
    private val selectionState: MutableState<SheetSelection>,
    private val scaffoldState: DynamicSheetScaffoldState,
    private val onOpenPlace: OpenPlaceAction,
    private val onOpenRoutePlanner: OpenRoutePlannerAction,
    private val onOpenZoneInfo: OpenZoneInfoAction,
    private val viewModel: ZoneViewModel,
) : () -> Unit {
    override fun invoke() {
        val selection = selectionState.value
        tracker.track(HomeSheetClickEvent.PlaceNavigation, selection)
        scope.launch {
            scaffoldState.dismiss {
                when (selection) {
                    SheetSelection.PlaceSelection -> onOpenPlace()
                    SheetSelection.OriginDestinationSelection -> onOpenRoutePlanner()
                    SheetSelection.NoSelection -> onOpenZoneInfo()
                }
                selectionState.value = SheetSelection.NoSelection
                viewModel.selectItem(null)
            }
        }
    }
}

/** Expands the sheet when it is folded and folds it when it is expanded. */
class SheetToggleAction(
    private val scope: CoroutineScope,
    private val tracker: AnalyticsTracker,
    private val isSheetOpen: MutableState<Boolean>,
    private val scaffoldState: DynamicSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        val open = !isSheetOpen.value
        isSheetOpen.value = open
        tracker.track(HomeSheetClickEvent.SheetToggled, open)
        scope.launch { if (open) scaffoldState.sheetState.expand() else scaffoldState.sheetState.show() }
    }
}

class FilterOpenedTracker(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() = tracker.track(HomeSheetClickEvent.FilterOpened)
}

class FilterClosedTracker(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() = tracker.track(HomeSheetClickEvent.FilterClosed)
}

class MapMovedTracker(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() = tracker.track(HomeSheetClickEvent.MapMoved)
}

class ListScrolledTracker(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() = tracker.track(HomeSheetClickEvent.ListScrolled)
}

/** Opens a link of the sheet outside the app. */
class OpenLinkAction(
    private val tracker: AnalyticsTracker,
    private val context: Context,
    private val linkOpener: ExternalLinkOpener,
) : (String) -> Unit {
    override fun invoke(url: String) {
        tracker.track(HomeSheetClickEvent.LinkOpened, url)
        linkOpener.open(context, url)
    }
}

class OpenExternalAppTracker(
    private val tracker: AnalyticsTracker,
    private val onOpenExternalApp: OpenExternalAppAction,
) : () -> Unit {
    override fun invoke() {
        tracker.track(HomeSheetClickEvent.ExternalApp)
        onOpenExternalApp()
    }
}

/** Selects a resource from the sheet and expands the sheet to show it. */
class ResourceSelectAction(
    private val tracker: AnalyticsTracker,
    private val viewModel: ZoneViewModel,
    private val scope: CoroutineScope,
    private val scaffoldState: DynamicSheetScaffoldState,
) : (MeepResource.Item) -> Unit {
    override fun invoke(item: MeepResource.Item) {
        tracker.track(HomeSheetClickEvent.ResourceSelected, item)
        viewModel.selectItem(item)
        scope.launch { scaffoldState.sheetState.expand() }
    }
}
