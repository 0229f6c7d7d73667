package itemmap

import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.errors.ErrorMessages
import app.map.controller.rememberMapController
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import app.ui.bottomsheet.SheetScaffold
import app.ui.bottomsheet.SheetScope
import effects.OnStopEffect
import form.FormState
import journey.JourneyLeg
import journey.containsLegType
import org.koin.androidx.compose.koinViewModel
import selvoro.StopScreen
import theme.AppDimens
import welvivex.WelviVexViewModel

/**
 * The map of one item with its details in the sheet. The live buses of the area in view load
 * while [stops] include TelroVik. [onBack] closes the screen.
 */
@Composable
fun ItemScreen(
    item: MeepResource.Item,
    stops: List<JourneyLeg>,
    activity: FragmentActivity,
    snackbarsHostState: FormState,
    onBack: () -> Unit,
    onRoute: (RouteDetailArgs) -> Unit,
    onOpen: (Coordinate) -> Unit,
    onSelect: (Stop) -> Unit,
    onDismiss: () -> Unit,
) {
    // One view model per item: another item gets its own, centred on it.
    val viewModel = koinViewModel<ItemMapViewModel>(key = "item-${item.position}", parameters = ItemParamsLambda(item))
    val modeViewModel = koinViewModel<WelviVexViewModel>()

    // Both flags start false and are kept across recompositions.
    val expandedState = remember { mutableStateOf(false) }
    val sheetOpenState = remember { mutableStateOf(false) }

    val routesState = modeViewModel.state.collectAsStateWithLifecycle()
    val boundsState = viewModel.boundsFlow.collectAsStateWithLifecycle()
    val showUserLocation = viewModel.showUserLocation.collectAsStateWithLifecycle()

    // The item's position seeds the camera; zoom comes from the bounds.
    val coord = item.position
    val cameraState = rememberMapController(arrayOf(), coord, boundsState.value.zoom)
    // The item's stop marker, and the camera moved to the user's last location when it shows.
    val itemViewModel = koinViewModel<FavouriteItemViewModel>(key = "favourite-${item.position}", parameters = ItemParamsLambda(item))
    val markers = itemViewModel.markers.collectAsStateWithLifecycle()
    LaunchedEffect(itemViewModel) {
        itemViewModel.commands.collect { if (it is FavouritesCommand.ShowCoordinate) cameraState.value.animateTo(it.coordinate) }
    }
    LaunchedEffect(showUserLocation.value) { if (showUserLocation.value) fetchCoordinate(itemViewModel) }
    cameraState.value.CameraIdleEffect(arrayOf(viewModel)) {
        cameraState.value.visibleBounds?.let(viewModel::onCameraIdle)
    }

    // The buses reload and the lifecycle is observed only while the filters include TelroVik.
    if (containsLegType(stops, JourneyLeg.Type.TelroVik)) {
        LaunchedEffect(boundsState.value, WelviVexViewModel.isTracking, modeViewModel.refreshKey()) {
            val stopIds = (item as? MeepResource.Item.Single)?.let { listOf(it.id) }.orEmpty()
            modeViewModel.loadBuses(stopIds, emptyList(), boundsState.value.bounds)
        }
        OnStopEffect { modeViewModel.stopUpdates() }
    }

    SheetScaffold(
        sheetContent = {
            ItemDetailsSheet(this, item, stops, expandedState.value, sheetOpenState, onRoute, onOpen, onSelect, onDismiss, onBack)
        },
        sheetPeekHeight = AppDimens.sheetPeekHeight,
        content = {
            BottomSheetContent(
                activity,
                snackbarsHostState,
                cameraState.value,
                expandedState,
                viewModel,
                showUserLocation.value,
                routesState.value,
                onBack,
                markers.value,
            )(PaddingValues(bottom = AppDimens.sheetPeekHeight))
        },
    )
}

/** The item's details: a transit stop's sheet (departures, lines, favourite); other items show nothing here. */
@Composable
fun ItemDetailsSheet(
    sheetScope: SheetScope,
    item: MeepResource.Item?,
    stops: List<JourneyLeg>,
    expanded: Boolean,
    visible: MutableState<Boolean>,
    onRoute: (RouteDetailArgs) -> Unit,
    onOpen: (Coordinate) -> Unit,
    onSelect: (Stop) -> Unit,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
) {
    if (item is MeepResource.Item.Single.Transit) {
        val context = LocalContext.current
        StopScreen.Content(
            sheetScope, item.name, item.stopCode.orEmpty(), item, item.id, item.position, stops,
            showAlertsBanner = true, showMap = false,
            onRouteClick = onRoute,
            onCoordinateClick = onOpen,
            onError = { Toast.makeText(context, ErrorMessages.getMessage(it, context), Toast.LENGTH_SHORT).show() },
            onDismiss = onDismiss,
            onClose = onBack,
            onExpandedChange = SetBooleanStateLambda(visible),
            onRefresh = {},
            onStopClick = onSelect,
            onAlertsClick = {},
        )
    }
}
