/*
 * Gathers the home screen's state into a single TransportSheet call that draws the transport sheet
 * inside a dynamic sheet scaffold. When invoked as composable content, it reads the current zone
 * UI, map, places, selected item and sheet-open states and keeps only the place list entries that
 * carry a MeepResource. It passes all of these along with the open-actions given to the
 * constructor. Callbacks that need several dependencies are wrapped in small action objects built
 * from the shared view model, tracker, coroutine scope, scaffold state and selection state.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.MeepResource
import journey.JourneyLeg
import journey.containsLegType
import kotlinx.coroutines.CoroutineScope
import navigation.OpenBikeStationAction
import navigation.OpenCarSharingAction
import navigation.OpenChargingPointAction
import navigation.OpenExternalAppAction
import navigation.OpenFavoritesAction
import navigation.OpenFiltersAction
import navigation.OpenHistoryAction
import navigation.OpenLineAction
import navigation.OpenLoginAction
import navigation.OpenNotificationsAction
import navigation.OpenParkingAction
import navigation.OpenPlaceAction
import navigation.OpenProfileAction
import navigation.OpenRouteAction
import navigation.OpenRoutePlannerAction
import navigation.OpenScooterAction
import navigation.OpenSearchAction
import navigation.OpenSettingsAction
import navigation.OpenStopAction
import navigation.OpenTaxiAction
import navigation.OpenTicketsAction
import navigation.OpenWalletAction
import navigation.OpenZoneInfoAction
import overlay.OverlayPresenter
import places.ListItem
import places.PlacesUiState
import services.ExternalLinkOpener
import services.ZoneListRepository
import sheet.DynamicSheetScaffoldScope
import sheet.DynamicSheetScaffoldState
import transport.TransportStateHolder

/**
 * Holds every dependency the sheet needs. The field named navigator is an AnalyticsTracker and is
 * handed to the trackers and action objects.
 */
class SheetScaffoldContent(
  private val scaffoldState: DynamicSheetScaffoldState,
  private val transportState: TransportStateHolder,
  private val viewModel: ZoneViewModel,
  private val navigator: AnalyticsTracker,
  private val isEnabled: Boolean,
  private val repository: ZoneListRepository,
  private val onOpenSearch: OpenSearchAction,
  private val onOpenFilters: OpenFiltersAction,
  private val onOpenTickets: OpenTicketsAction,
  private val onOpenWallet: OpenWalletAction,
  private val onOpenProfile: OpenProfileAction,
  private val onOpenSettings: OpenSettingsAction,
  private val onOpenNotifications: OpenNotificationsAction,
  private val onOpenRoute: OpenRouteAction,
  private val onOpenStop: OpenStopAction,
  private val onOpenLine: OpenLineAction,
  private val onOpenParking: OpenParkingAction,
  private val onOpenBikeStation: OpenBikeStationAction,
  private val onOpenCarSharing: OpenCarSharingAction,
  private val onOpenScooter: OpenScooterAction,
  private val onOpenTaxi: OpenTaxiAction,
  private val onOpenChargingPoint: OpenChargingPointAction,
  private val onOpenFavorites: OpenFavoritesAction,
  private val onOpenHistory: OpenHistoryAction,
  private val onOpenLogin: OpenLoginAction,
  private val uiState: MutableState<ZoneUiState>,
  private val mapState: MutableState<MapUiState>,
  private val placeState: MutableState<PlacesUiState>,
  private val selectedItemState: MutableState<MeepResource.Item?>,
  private val isSheetOpen: MutableState<Boolean>,
  private val presenter: OverlayPresenter,
  private val selectionState: MutableState<SheetSelection>,
  private val scope: CoroutineScope,
  private val onOpenPlace: OpenPlaceAction,
  private val onOpenRoutePlanner: OpenRoutePlannerAction,
  private val onOpenZoneInfo: OpenZoneInfoAction,
  private val context: Context,
  private val linkOpener: ExternalLinkOpener,
  private val onOpenExternalApp: OpenExternalAppAction
) {
  // This is an operator extension on DynamicSheetScaffoldScope, so the scaffold's content can call
  // an instance like a function. Reading each MutableState value here makes this content recompose
  // when that value changes.
  @Composable
  operator fun DynamicSheetScaffoldScope.invoke() {
    val features = uiState.value.features
    val sheetAnchors = scaffoldState.sheetState.draggableState
    val mapUiState = mapState.value
    // Rebuilt on every recomposition and kept in list order. Only entries that are ListItem with
    // MeepResource content are kept, and null content or other item types are dropped. For
    // example, [ListItem(A), another item type, ListItem(null)] gives [A].
    var resources = ArrayList<MeepResource>()
    for (item in placeState.value.items) {
      val resource = (item as? ListItem)?.content

      if (resource is MeepResource) {
        resources.add(resource)
      }
    }
    val transportTypes = uiState.value.transportTypes
    val filterOptions = uiState.value.filterOptions
    // Falls back to the selected place when no inner item is selected
    val selectedPlace = selectedItemState.value
      ?: placeState.value.selectedItem?.content as? MeepResource.Item
    val selectedTransportType = uiState.value.selectedTransportType
    val sheetOpen = isSheetOpen.value
    val filterVisible = uiState.value.isFilterVisible
    val listVisible = uiState.value.isListVisible
    // Visibility comes from a call on the OverlayPresenter type. The presenter field is only used
    // to build the overlay toggle action.
    val overlayVisible = OverlayPresenter.isVisible()
    // True when containsLegType finds a TelroVik journey leg in the features.
    val hasTelroVik = containsLegType(uiState.value.features, JourneyLeg.Type.TelroVik)
    // The arguments are positional, so their order must match TransportSheet's parameters.
    // Swapping two of the six Boolean flags would still compile. selectInnerResource and
    // navigateToDoorToGate are passed as bound references, and onOpenExternalApp is wrapped in
    // OpenExternalAppTracker with the tracker.
    TransportSheet(
      navigator,
      features,
      sheetAnchors,
      mapUiState,
      resources,
      transportTypes,
      filterOptions,
      selectedPlace,
      selectedTransportType,
      isEnabled,
      sheetOpen,
      filterVisible,
      listVisible,
      overlayVisible,
      hasTelroVik,
      DefaultSheetAction,
      OverlayToggleAction(presenter),
      SelectionChangeAction(viewModel, navigator, selectionState, uiState),
      SheetNavigationAction(
        scope,
        navigator,
        selectionState,
        scaffoldState,
        onOpenPlace,
        onOpenRoutePlanner,
        onOpenZoneInfo,
        viewModel
      ),
      SheetToggleAction(scope, navigator, isSheetOpen, scaffoldState),
      FilterOpenedTracker(navigator),
      FilterClosedTracker(navigator),
      OpenLinkAction(navigator, context, linkOpener),
      repository,
      viewModel::selectInnerResource,
      onOpenSearch,
      onOpenFilters,
      viewModel::navigateToDoorToGate,
      onOpenTickets,
      onOpenWallet,
      onOpenProfile,
      onOpenSettings,
      onOpenNotifications,
      onOpenRoute,
      onOpenStop,
      onOpenLine,
      onOpenParking,
      onOpenBikeStation,
      onOpenCarSharing,
      onOpenScooter,
      OpenExternalAppTracker(navigator, onOpenExternalApp),
      ResourceSelectAction(navigator, viewModel, scope, scaffoldState),
      onOpenTaxi,
      onOpenChargingPoint,
      onOpenFavorites,
      onOpenHistory,
      onOpenLogin,
      MapMovedTracker(navigator),
      ListScrolledTracker(navigator),
    )
  }
}
