/*
 * Builds a Compose screen that shows a map under a bottom sheet for a resource. It connects a
 * Koin-provided MarkersViewModel, a second view model for the welviVex layer and many navigation
 * callbacks to the sheet content and the map content. State flows from both view models are
 * collected with lifecycle awareness and drive the sheet's shown or hidden value, its peek height
 * and the dialogs drawn over the map. Local UI state, such as sheet mode, dialog and permission
 * dialog, lives in remembered mutable states whose setters are passed down as lambdas. View model
 * events go through onHomeEvent, while camera idle and map load callbacks feed back into the view
 * model and the screen controller.
 */
package app.home

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import appconfig.Config
import app.events.CollectEvents
import journey.JourneyLeg
import journey.containsLegType
import app.lifecycle.LifecycleCallbacks
import app.lifecycle.OnLifecycleStart
import app.lifecycle.OnLifecycleStop
import app.location.LocationRequest
import app.map.MapPreferences
import app.map.controller.rememberMapController
import app.meep.domain.models.MeepResource
import welvivex.WelviVexViewModel
import app.navigation.screens.NavigateToActiveTripScreen
import app.navigation.screens.NavigateToBookingScreen
import app.navigation.screens.NavigateToChargingScreen
import app.navigation.screens.NavigateToDefaultScreen
import app.navigation.screens.NavigateToFavoritesScreen
import app.navigation.screens.NavigateToFeedbackScreen
import app.navigation.screens.NavigateToFiltersScreen
import app.navigation.screens.NavigateToGroupScreen
import app.navigation.screens.NavigateToHelpScreen
import app.navigation.screens.NavigateToHistoryScreen
import app.navigation.screens.NavigateToLoginScreen
import app.navigation.screens.NavigateToNotificationsScreen
import app.navigation.screens.NavigateToOnboardingScreen
import app.navigation.screens.NavigateToParkingScreen
import app.navigation.screens.NavigateToPaymentScreen
import app.navigation.screens.NavigateToProfileScreen
import app.navigation.screens.NavigateToPromotionsScreen
import app.navigation.screens.NavigateToReservationScreen
import app.navigation.screens.NavigateToRewardsScreen
import app.navigation.screens.NavigateToRouteDetailScreen
import app.navigation.screens.NavigateToScannerScreen
import app.navigation.screens.NavigateToSearchScreen
import app.navigation.screens.NavigateToSettingsScreen
import app.navigation.screens.NavigateToSharingScreen
import app.navigation.screens.NavigateToTicketsScreen
import app.navigation.screens.NavigateToTransitScreen
import app.navigation.screens.NavigateToTripPlannerScreen
import app.navigation.screens.NavigateToWalletScreen
import app.screens.MapScreen
import app.screens.ResourceScreen
import app.screens.control.rememberScreenController
import app.screens.tracking.TrackScreen
import app.analytics.screens.AnalyticsTracker
import location.LocationProvider
import app.snackbars.SnackbarsHostState
import app.snackbars.rememberSnackbarsController
import app.theme.LocalAppSpacing
import app.theme.LocalAppTransitions
import app.theme.SheetPeekHeight
import app.ui.bottomsheet.AppBottomSheetScaffold
import app.ui.bottomsheet.ScaffoldState
import app.ui.bottomsheet.rememberAppBottomSheetState
import app.ui.components.MessageCard
import app.ui.dialogs.ConfirmationDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun ResourceDetailScreen(
    item: MeepResource.Item.Single?,
    isVisible: Boolean,
    title: String?,
    appScope: CoroutineScope,
    appConfiguration: Config,
    fragmentManager: FragmentManager,
    snackbarsHostState: SnackbarsHostState,
    locationProvider: LocationProvider,
    analyticsTracker: AnalyticsTracker,
    navigator: NavigateToDefaultScreen,
    navigateToSearch: NavigateToSearchScreen,
    navigateToLogin: NavigateToLoginScreen,
    navigateToProfile: NavigateToProfileScreen,
    navigateToWallet: NavigateToWalletScreen,
    navigateToTickets: NavigateToTicketsScreen,
    navigateToFavorites: NavigateToFavoritesScreen,
    navigateToNotifications: NavigateToNotificationsScreen,
    navigateToSettings: NavigateToSettingsScreen,
    navigateToTripPlanner: NavigateToTripPlannerScreen,
    navigateToRouteDetail: NavigateToRouteDetailScreen,
    navigateToBooking: NavigateToBookingScreen,
    navigateToPayment: NavigateToPaymentScreen,
    navigateToParking: NavigateToParkingScreen,
    navigateToSharing: NavigateToSharingScreen,
    navigateToCharging: NavigateToChargingScreen,
    navigateToTransit: NavigateToTransitScreen,
    navigateToGroup: NavigateToGroupScreen,
    navigateToFilters: NavigateToFiltersScreen,
    navigateToHelp: NavigateToHelpScreen,
    navigateToPromotions: NavigateToPromotionsScreen,
    navigateToRewards: NavigateToRewardsScreen,
    navigateToHistory: NavigateToHistoryScreen,
    navigateToReservation: NavigateToReservationScreen,
    navigateToScanner: NavigateToScannerScreen,
    navigateToFeedback: NavigateToFeedbackScreen,
    navigateToOnboarding: NavigateToOnboardingScreen,
    navigateToActiveTrip: NavigateToActiveTripScreen,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // parametersOf(item) hands the possibly null item to the view model's Koin definition when it
    // is created. A view model that already exists in the same store is reused, so a later change
    // of item alone does not create a new one.
    val viewModel: MarkersViewModel = koinViewModel { parametersOf(item) }
    val welviVexViewModel: WelviVexViewModel = koinViewModel()
    val screenController = rememberScreenController(MapScreen)
    val mapPreferences: MapPreferences = koinInject()

    // The holder itself is kept, not delegated, because HomeMapContent receives the MutableState
    // object and can write to it. isLocating and isSearchExpanded are passed the same way.
    val isMapReady = remember { mutableStateOf(false) }
    var showLocationRequest by remember { mutableStateOf(false) }
    var sheetMode by remember { mutableStateOf<HomeSheetMode>(HomeSheetMode.Default) }
    var dialogState by remember { mutableStateOf<HomeDialog>(HomeDialog.None) }
    // rememberSaveable keeps search expansion and the permission dialog across configuration
    // changes, while sheetMode and dialogState reset to their defaults.
    val isSearchExpanded = rememberSaveable { mutableStateOf(false) }
    var permissionDialog by rememberSaveable {
        mutableStateOf<PermissionDialogState>(PermissionDialogState.Hidden)
    }
    val isLocating = remember { mutableStateOf(false) }

    val filters by viewModel.filters.collectAsStateWithLifecycle()
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val mapState by viewModel.mapState.collectAsStateWithLifecycle()
    val visibleBounds by viewModel.visibleBounds.collectAsStateWithLifecycle()
    val welviVexState by welviVexViewModel.state.collectAsStateWithLifecycle()
    val sheetDetents by viewModel.sheetDetents.collectAsStateWithLifecycle()
    val searchState by viewModel.searchState.collectAsStateWithLifecycle()

    // The initial value is read from uiState only at first composition, and the LaunchedEffect on
    // uiState handles later changes. For example, isExpanded true with isSheetHideable true starts
    // HIDDEN, and any other combination starts SHOWN.
    val sheetState = rememberAppBottomSheetState(
        initialValue = if (uiState.isExpanded && uiState.isSheetHideable) {
            ScaffoldState.Value.HIDDEN
        } else {
            ScaffoldState.Value.SHOWN
        },
    )
    // rememberUpdatedState lets lambdas captured earlier, such as the camera idle and lifecycle
    // reload callbacks, read the sheet's latest value and not the value from when they were
    // created.
    val sheetValue by rememberUpdatedState(sheetState.currentValue)
    val mapController by rememberMapController(
        arrayOf(mapState.cameraPosition),
        mapState.cameraPosition,
        mapState.zoom,
    )
    val snackbars = rememberSnackbarsController()
    // Recomputed only when sheetMode changes. List mode disables sheet swiping and is also passed
    // to both the sheet content and the map content.
    val isListMode = remember(sheetMode) { sheetMode == HomeSheetMode.List }

    // Clears the selection and returns sheet mode and dialog to their defaults. The sheet is shown
    // in appScope, so the animation is not tied to this composable's scope. The trailing Unit
    // makes the lambda return Unit and not the Job from launch.
    val resetSelection = {
        viewModel.clearSelection()
        sheetMode = HomeSheetMode.Default
        dialogState = HomeDialog.None
        appScope.launch { sheetState.show() }
        Unit
    }

    // Back first drops a selected marker. Only when nothing is selected does it close the screen
    // through screenController.
    BackHandler {
        if (mapState.selectedMarker != null) {
            resetSelection()
        } else {
            screenController.close()
        }
    }

    // TrackScreen is in composition only while a marker is selected, so the resource screen is
    // tracked only during selection.
    if (mapState.selectedMarker != null) {
        TrackScreen(ResourceScreen)
    }

    // HomeMapContent toggles this flag through the last lambda it receives.
    if (showLocationRequest) {
        LocationRequest(screenController)
    }

    // Runs at first composition and on every change of isVisible, and shows the welcome message
    // only when the value is true. Launching in appScope keeps the snackbar from being cancelled
    // if this screen leaves composition.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            appScope.launch { snackbarsHostState.showWelcomeMessage(context) }
        }
    }

    // A null title shows nothing. Setting the same title again does not restart the effect, so the
    // message is not shown twice.
    LaunchedEffect(title) {
        if (title != null) {
            appScope.launch { snackbarsHostState.showMessage(title) }
        }
    }

    // Any change to uiState restarts this, including changes to unrelated fields, which calls hide
    // or show again with the same rule used for the initial value. The local scope cancels the
    // animation when the screen leaves composition, unlike resetSelection.
    LaunchedEffect(uiState) {
        if (uiState.isExpanded && uiState.isSheetHideable) {
            scope.launch { sheetState.hide() }
        } else {
            scope.launch { sheetState.show() }
        }
    }

    // Each view model event goes to onHomeEvent together with setters for the permission dialog
    // and the home dialog, so an event can open either dialog or update isLocating.
    CollectEvents(viewModel) { event ->
        onHomeEvent(
            event,
            navigateToLogin,
            navigateToGroup,
            navigateToTransit,
            navigateToRewards,
            navigateToFeedback,
            appScope,
            snackbars,
            mapController,
            isLocating,
            { permissionDialog = it },
            { dialogState = it },
            context,
        )
    }

    // On camera idle, the view model receives the current visible bounds, map preferences, sheet
    // mode and latest sheet value. The effect is keyed only on the view model instance.
    mapController.CameraIdleEffect(arrayOf(viewModel)) {
        viewModel.onCameraIdle(visibleBounds, mapPreferences, sheetMode, sheetValue)
    }

    // The constant Unit key means the effect is not restarted by recomposition. Location is
    // requested only if the sheet is in Default mode when the map finishes loading.
    mapController.MapLoadedEffect(arrayOf(Unit)) {
        if (sheetMode == HomeSheetMode.Default) {
            screenController.requestLocation()
        }
    }

    // When a drag or animation targets HIDDEN, the mode falls back to Default, so a hidden sheet
    // never keeps List or another mode.
    LaunchedEffect(sheetState.anchoredState.draggable.targetValue) {
        if (sheetState.anchoredState.draggable.targetValue == ScaffoldState.Value.HIDDEN) {
            sheetMode = HomeSheetMode.Default
        }
    }

    // Forwards lifecycle start and stop to the view model, so its work follows the screen's
    // visibility.
    OnLifecycleStart(null, null) { viewModel.onStart() }
    OnLifecycleStop { viewModel.onStop() }

    // Moving bus positions are only loaded while that layer is active.
    if (containsLegType(uiState.features, JourneyLeg.Type.TelroVik)) {
        // Reloads when the visible bounds, the class-level refreshRequested value or the view
        // model's refreshKey change. mapState and sheetValue are read but are not keys, so a
        // change to them alone does not trigger a reload.
        LaunchedEffect(visibleBounds, WelviVexViewModel.refreshRequested, welviVexViewModel.refreshKey()) {
            welviVexViewModel.loadWelviVex(visibleBounds, mapState, sheetValue)
        }
        // Shows an error snackbar each time a new state arrives with hasError set. An equal state
        // does not restart the effect.
        LaunchedEffect(welviVexState) {
            if (welviVexState.hasError) {
                snackbars.showError(context)
            }
        }
        // Passes one reload lambda and cancelLoadWelviVex twice. These effects and callbacks sit
        // inside the if, so they leave composition once no leg of that type remains in features.
        LifecycleCallbacks(
            arrayOf(),
            { welviVexViewModel.loadWelviVex(visibleBounds, mapState, sheetValue) },
            welviVexViewModel::cancelLoadWelviVex,
            welviVexViewModel::cancelLoadWelviVex,
        )
    }

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The peek height depends on the kind of resource selected on the map.
        val selectedItem = mapState.selectedMarker?.resource as? MeepResource.Item
        // A null selection, or a resource that is not a MeepResource.Item, falls to Default. For
        // example, a selected Parking item gives SheetPeekHeight.Parking, and a Group gives
        // SheetPeekHeight.Group.
        val peekHeight = when (selectedItem) {
            is MeepResource.Item.Single.Transit -> SheetPeekHeight.Transit
            is MeepResource.Item.Group -> SheetPeekHeight.Group
            is MeepResource.Item.Single.VehicleSharing.Sharing -> SheetPeekHeight.Sharing
            is MeepResource.Item.Single.VehicleSharing.BicycleSharing -> SheetPeekHeight.BicycleSharing
            is MeepResource.Item.Single.GeneralServicesLaaS -> SheetPeekHeight.GeneralServices
            is MeepResource.Item.Single.Parking -> SheetPeekHeight.Parking
            is MeepResource.Item.Single.ElectricChargingPoint -> SheetPeekHeight.ChargingPoint
            else -> SheetPeekHeight.Default
        }

        // Both the sheet and the map content get the same sheetMode setter, so either side can
        // switch modes. `this` hands the scaffold's scope to HomeSheetContent.
        AppBottomSheetScaffold(
            modifier = Modifier.align(Alignment.Center),
            sheetContent = {
                HomeSheetContent(
                    sheetState,
                    appConfiguration,
                    viewModel,
                    screenController,
                    isListMode,
                    locationProvider,
                    navigator,
                    navigateToSearch,
                    navigateToProfile,
                    navigateToWallet,
                    navigateToTickets,
                    navigateToFavorites,
                    navigateToNotifications,
                    navigateToSettings,
                    navigateToTripPlanner,
                    navigateToRouteDetail,
                    navigateToPayment,
                    navigateToParking,
                    navigateToSharing,
                    navigateToCharging,
                    navigateToHelp,
                    navigateToRewards,
                    navigateToHistory,
                    navigateToReservation,
                    navigateToOnboarding,
                    uiState,
                    searchState,
                    mapState,
                    filters,
                    isSearchExpanded,
                    welviVexViewModel,
                    sheetMode,
                    { sheetMode = it },
                    appScope,
                    navigateToActiveTrip,
                    navigateToScanner,
                    navigateToPromotions,
                    context,
                    analyticsTracker,
                    navigateToGroup,
                    navigateToLogin,
                    this,
                )
            },
            sheetPeekHeight = peekHeight,
            sheetDetents = sheetDetents,
            sheetState = sheetState,
            sheetSwipeEnabled = !isListMode,
            content = {
                HomeMapContent(
                    fragmentManager,
                    snackbars,
                    snackbarsHostState,
                    mapController,
                    isMapReady,
                    appScope,
                    sheetState,
                    screenController,
                    viewModel,
                    mapState,
                    uiState,
                    sheetMode,
                    { sheetMode = it },
                    isLocating,
                    welviVexState,
                    isListMode,
                    searchState,
                    { dialogState = it },
                    resetSelection,
                    navigateToFilters,
                    { showLocationRequest = it },
                )
            },
        )

        // The current dialog state comes first. Five of the callbacks reset it to Hidden, and
        // three open the system settings through screenController.
        PermissionDialogs(
            permissionDialog,
            { permissionDialog = PermissionDialogState.Hidden },
            { permissionDialog = PermissionDialogState.Hidden },
            { permissionDialog = PermissionDialogState.Hidden },
            { screenController.openSettings() },
            { permissionDialog = PermissionDialogState.Hidden },
            { screenController.openSettings() },
            { permissionDialog = PermissionDialogState.Hidden },
            { screenController.openSettings() },
        )

        // Binding the value to a local lets the Message branch pass that exact dialog to
        // onMessageAction. None and Overlay fall to the else branch, and the AnimatedVisibility
        // below handles Overlay.
        when (val dialog = dialogState) {
            is HomeDialog.Confirmation -> ConfirmationDialog(
                {
                    // The dialog is cleared before navigating, so it is gone if the user returns
                    // to this screen.
                    dialogState = HomeDialog.None
                    navigateToBooking()
                },
                { dialogState = HomeDialog.None },
            )

            is HomeDialog.Message -> MessageCard(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(LocalAppSpacing.current.large),
                stringResource(2131952982),
                stringResource(2131952981),
                stringResource(2131952980),
                null,
                {
                    // The card closes first, and then the view model receives the dialog whose
                    // action was chosen.
                    dialogState = HomeDialog.None
                    viewModel.onMessageAction(dialog)
                },
                null,
                null,
            )

            else -> Unit
        }

        // The overlay shows only while dialogState is Overlay, using the theme's enter and exit
        // transitions. Closing it resets both dialog and sheet mode, so the sheet does not stay in
        // a mode the overlay set.
        AnimatedVisibility(
            visible = dialogState == HomeDialog.Overlay,
            enter = LocalAppTransitions.current.enter,
            exit = LocalAppTransitions.current.exit,
        ) {
            HomeOverlay(
                viewModel,
                onClose = {
                    dialogState = HomeDialog.None
                    sheetMode = HomeSheetMode.Default
                },
            )
        }
    }
}
