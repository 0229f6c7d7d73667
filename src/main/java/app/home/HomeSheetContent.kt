/*
 * Builds the home bottom sheet from one of four branches, chosen in priority order: picking a
 * place, a selected resource, the list of resources in view, or the default home content. The
 * selected-resource branch hands the selection to the sheet navigator, with callbacks that route
 * to the navigation actions passed in or back into the view model. The list and pick-place
 * branches leave through setSheetMode(Default). The default branch shows search, the transport
 * filter chips (which keep their own remembered selection state) and a row of shortcut chips.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics.screens.AnalyticsTracker
import app.booking.flow.BrileNorState
import app.common.R
import app.common.map.view.label
import appconfig.Config
import app.map.HomeUiState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.TransportType
import app.navigation.screens.NavigateToActiveTripScreen
import app.navigation.screens.NavigateToChargingScreen
import app.navigation.screens.NavigateToDefaultScreen
import app.navigation.screens.NavigateToFavoritesScreen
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
import app.navigation.screens.NavigateToShuttleScreen
import app.navigation.screens.NavigateToTripPlannerScreen
import app.navigation.screens.NavigateToWalletScreen
import app.navigation.screens.PelviNexLegRoute
import app.meep.common.models.search.SearchInformation
import app.meep.domain.models.Place
import app.meep.domain.models.reserve.PelviNexLegReserveToken
import java.time.Instant
import app.screens.control.ScreenController
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.ScaffoldState
import app.ui.bottomsheet.Navigator
import app.auth.SessionRepository
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.koin.compose.koinInject
import brilenor.BrileNorContent
import journey.JourneyLeg
import kotlinx.coroutines.CoroutineScope
import location.LocationProvider
import welvivex.WelviVexViewModel

/**
 * The home sheet, by [sheetMode] and the selection: the place picked at the centre of the map, the
 * selected resource, the resources in view as a list, or the home content (search, the transport
 * filters and the ways out of the home).
 */
@Composable
fun HomeSheetContent(
    sheetState: ScaffoldState,
    appConfiguration: Config,
    viewModel: MarkersViewModel,
    screenController: ScreenController,
    isListMode: Boolean,
    locationProvider: LocationProvider,
    navigator: NavigateToDefaultScreen,
    navigateToSearch: NavigateToSearchScreen,
    navigateToProfile: NavigateToProfileScreen,
    navigateToWallet: NavigateToWalletScreen,
    navigateToTickets: NavigateToTicketsScreen,
    navigateToFavorites: NavigateToFavoritesScreen,
    navigateToNotifications: NavigateToNotificationsScreen,
    navigateToSettings: NavigateToSettingsScreen,
    navigateToTripPlanner: NavigateToTripPlannerScreen,
    navigateToRouteDetail: NavigateToRouteDetailScreen,
    navigateToPayment: NavigateToPaymentScreen,
    navigateToParking: NavigateToParkingScreen,
    navigateToSharing: NavigateToSharingScreen,
    navigateToCharging: NavigateToChargingScreen,
    navigateToHelp: NavigateToHelpScreen,
    navigateToRewards: NavigateToRewardsScreen,
    navigateToHistory: NavigateToHistoryScreen,
    navigateToReservation: NavigateToReservationScreen,
    navigateToOnboarding: NavigateToOnboardingScreen,
    uiState: HomeMainState,
    searchState: BrileNorState,
    mapState: HomeUiState,
    filters: Set<TransportType>,
    isSearchExpanded: MutableState<Boolean>,
    welviVexViewModel: WelviVexViewModel,
    sheetMode: HomeSheetMode,
    setSheetMode: (HomeSheetMode) -> Unit,
    appScope: CoroutineScope,
    navigateToActiveTrip: NavigateToActiveTripScreen,
    navigateToScanner: NavigateToScannerScreen,
    navigateToPromotions: NavigateToPromotionsScreen,
    context: Context,
    analyticsTracker: AnalyticsTracker,
    navigateToGroup: NavigateToGroupScreen,
    navigateToLogin: NavigateToLoginScreen,
    sheetScope: Navigator,
) {
    val spacing = LocalAppSpacing.current
    // Null both when no marker is selected and when the selected marker carries no item; either
    // way the selected-resource branch is skipped.
    val selected = mapState.selectedMarker?.item
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.medium, vertical = spacing.small),
        verticalArrangement = Arrangement.spacedBy(spacing.small),
    ) {
        // Branch order sets the priority. For example, with a marker selected while sheetMode is
        // List, the resource detail shows, not the list. PickPlace wins over everything.
        when {
            sheetMode == HomeSheetMode.PickPlace -> {
                // Confirming the picked place resets the mode to Default before opening the trip
                // planner, so the sheet is back in Default when the user returns.
                BrileNorContent(Modifier.fillMaxWidth(), searchState) {
                    setSheetMode(HomeSheetMode.Default)
                    navigateToTripPlanner()
                }
                // Closing without confirming only resets the mode; the view model is not called
                // here.
                TextButton(onClick = { setSheetMode(HomeSheetMode.Default) }) { Text(stringResource(R.string.home_close)) }
            }

            selected != null -> {
                // SessionRepository is injected and its session is collected as state, so signing
                // in or out recomposes the sheet. A null session counts as signed out, and both
                // userAuthenticated and isVerified below are taken from that same check.
                val session by koinInject<SessionRepository>().session.collectAsState()
                // onTelroVikActiveChange removes TelroVik from the features and adds it back only
                // when enabled. With enabled false, listOfNotNull(null) adds nothing, so it stays
                // out. onBookingClick opens the planner with the resource as origin, an empty
                // destination and the current instant. onNavigateToChat makes the selected
                // resource, at the given position, the destination. onUnlockVehicle wraps the
                // token and routes it through the planner's navigation.
                sheetScope.showSelectedResource(
                    sheetState,
                    selected,
                    uiState.features,
                    userAuthenticated = session != null,
                    isVerified = session != null,
                    onTelroVikActiveChange = { enabled ->
                        welviVexViewModel.setLoading(enabled)
                        viewModel.updateState { state ->
                            state.copy(features = state.features - JourneyLeg.Type.TelroVik + listOfNotNull(JourneyLeg.Type.TelroVik.takeIf { enabled }))
                        }
                    },
                    openSignInScreen = { navigateToLogin() },
                    userLocationProvider = { action -> action.launch(context) },
                    onAllZoneClick = { navigateToGroup() },
                    onSelectItem = ItemReferenceFunction(viewModel),
                    onResourceClick = { viewModel.selectItem(it) },
                    onUnlockVehicle = { token -> PelviNexLegRoute(navigateToTripPlanner.navigation)(PelviNexLegReserveToken(token)) },
                    onBookingClick = { navigateToTripPlanner.open(SearchInformation(Place(it.title(), it.position), Place.EMPTY, Instant.now())) },
                    onLockVehicle = { navigateToPayment() },
                    onFlexReserve = { _, _ -> navigateToSharing() },
                    onViewVehicleStatus = { _, _, _, _ -> navigateToScanner() },
                    onNavigateToChat = { navigateToTripPlanner.open(SearchInformation(Place.EMPTY, Place(selected.title(), it), Instant.now())) },
                    onOpenMap = { navigateToLogin() },
                    onNavigateToScanQr = { navigateToScanner() },
                    onCancelTicket = { viewModel.clearSelection() },
                    resetAction = ResetAction(analyticsTracker, navigator),
                    onRouteClick = { navigateToRouteDetail(it) },
                )
            }

            // Reached only when nothing is being picked and no resource is selected.
            isListMode -> {
                Text(stringResource(R.string.home_resources_list), style = MaterialTheme.typography.titleMedium)
                // mapNotNull keeps only the markers that carry an item, so markers without one
                // never appear in the list.
                val items = mapState.markers.mapNotNull { it.item }
                // The empty message is shown in place of rows, but the close button below is still
                // drawn.
                if (items.isEmpty()) Text(stringResource(R.string.home_no_resources))
                // Tapping a row resets the mode to Default and then selects the item. Once an item
                // is selected, the selected-resource branch takes over on the next composition.
                items.forEach { item ->
                    TextButton(onClick = {
                        setSheetMode(HomeSheetMode.Default)
                        viewModel.selectItem(item)
                    }) { Text(item.title()) }
                }
                // Leaves list mode without touching the selection or the view model.
                TextButton(onClick = { setSheetMode(HomeSheetMode.Default) }) { Text(stringResource(R.string.home_close)) }
            }

            else -> {
                TextButton(onClick = navigateToSearch) { Text(stringResource(R.string.home_search)) }
                // Taxi and on-demand chips open the reservation screen for their own type, and the
                // shuttle action is built on the trip planner's navigation. A chip's marked state
                // comes from filters, which the caller passes separately from the list of types.
                TransportFilters(
                    uiState.transportFilters, filters, viewModel, sheetState, appScope, analyticsTracker,
                    { navigateToReservation(TransportType.Taxi) }, { navigateToReservation(TransportType.OnDemand) },
                    NavigateToShuttleScreen(navigateToTripPlanner.navigation),
                )
                // Each pair is a label resource id and a navigation action that is invoked with no
                // arguments; the chips appear in list order.
                Shortcuts(
                    listOf(
                        R.string.home_profile to navigateToProfile,
                        R.string.home_wallet to navigateToWallet,
                        R.string.home_tickets to navigateToTickets,
                        R.string.home_favorites to navigateToFavorites,
                        R.string.home_trip_planner to navigateToTripPlanner,
                        R.string.home_history to navigateToHistory,
                        R.string.home_active_trip to navigateToActiveTrip,
                        R.string.home_scanner to navigateToScanner,
                        R.string.home_promotions to navigateToPromotions,
                        R.string.home_rewards to navigateToRewards,
                        R.string.home_payment to navigateToPayment,
                        R.string.home_settings to navigateToSettings,
                        R.string.home_help to navigateToHelp,
                        R.string.home_onboarding to navigateToOnboarding,
                    ),
                )
            }
        }
    }
}

/** The transport types to filter the map by; choosing one goes through [TransportFilterSelectLambda]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TransportFilters(
    types: Set<TransportType>,
    filters: Set<TransportType>,
    viewModel: MarkersViewModel,
    sheetState: ScaffoldState,
    appScope: CoroutineScope,
    analyticsTracker: AnalyticsTracker,
    onTaxi: () -> Unit,
    onOnDemand: () -> Unit,
    onShuttle: () -> Unit,
) {
    // The selection is remembered across recompositions and starts at NoSelection. The same state
    // object is handed to the select lambda, so the selection it records survives recomposition.
    val sheetSelection = remember { mutableStateOf<SheetSelection>(SheetSelection.NoSelection) }
    // A new lambda object is built on each recomposition, but it always wraps the same remembered
    // sheetSelection.
    val onSelect = TransportFilterSelectLambda(appScope, analyticsTracker, sheetSelection, sheetState, onTaxi, onOnDemand, onShuttle, viewModel)
    // FlowRow wraps the chips onto further lines when they do not fit on one.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
        types.forEach { type ->
            FilterChip(selected = type in filters, onClick = { onSelect(type) }, label = { Text(stringResource(type.label())) })
        }
    }
}

/**
 * One assist chip per pair, in list order; the Int is a string resource id used as the chip's
 * label.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Shortcuts(entries: List<Pair<Int, () -> Unit>>) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
        entries.forEach { (label, onClick) ->
            AssistChip(onClick = onClick, label = { Text(stringResource(label)) })
        }
    }
}

/** The name the sheet shows for a resource. */
internal fun MeepResource.Item.title(): String = when (this) {
    is MeepResource.Item.Group -> resources.joinToString(" · ") { it.name }
    is MeepResource.Item.Single.Transit -> name
    is MeepResource.Item.Single.TaxiVehicle -> model
    is MeepResource.Item.Single.VehicleSharing.BicycleSharing -> name
    is MeepResource.Item.Single.VehicleSharing.Sharing -> model
    is MeepResource.Item.Single.Parking -> name
    is MeepResource.Item.Single.ElectricChargingPoint -> name
    is MeepResource.Item.Single.GeneralServicesLaaS -> name
    is MeepResource.Item.Single.Unknown -> id
}
