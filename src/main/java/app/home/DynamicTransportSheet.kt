/*
 * Adapts the home screen's flags and callbacks to another TransportSheet overload, then adds a row
 * of shortcut chips when nothing else fills the sheet. It works out which item and list type to
 * show, picks the filter set and wraps sheetState in a RouteState. Several inputs are fixed: no
 * banners, banners not loading, not a favorite, and BrileNor hidden. Many of the overload's
 * callbacks share one outer handler, so a single outer lambda can serve several buttons, and
 * onDefault serves as a catch-all for several of them.
 */
package app.home

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.analytics.screens.AnalyticsTracker
import app.booking.flow.BrileNorState
import app.common.R
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.TransportType
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.ScaffoldState
import services.ZoneListRepository
import sheet.DynamicSheetScaffoldScope
import sheet.RouteState

/**
 * The home sheet as `SheetScaffoldContent` calls it: [TransportSheet] for the selected place (or
 * the map's selected item), the chosen transport type's list, or the home content, followed there
 * by the home's ways out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DynamicSheetScaffoldScope.TransportSheet(
    analytics: AnalyticsTracker,
    features: List<Feature>,
    draggableState: AnchoredDraggableState<ScaffoldState.Value>,
    mapUiState: MapUiState,
    resources: ArrayList<MeepResource>,
    transportTypes: Set<TransportType>,
    filterOptions: Set<TransportType>,
    selectedPlace: MeepResource.Item?,
    selectedTransportType: TransportType?,
    isEnabled: Boolean,
    isSheetOpen: Boolean,
    isFilterVisible: Boolean,
    isListVisible: Boolean,
    isOverlayVisible: Boolean,
    isTelroVikActive: Boolean,
    onDefault: () -> Unit,
    onToggleOverlay: () -> Unit,
    onSelectionChange: (TransportType?) -> Unit,
    onNavigate: () -> Unit,
    onToggleSheet: () -> Unit,
    onFilterOpened: () -> Unit,
    onFilterClosed: () -> Unit,
    onOpenLink: (String) -> Unit,
    zoneListRepository: ZoneListRepository,
    onSelectInnerResource: (MeepResource.Item) -> Unit,
    onOpenSearch: () -> Unit,
    onOpenFilters: () -> Unit,
    onDoorToGate: () -> Unit,
    onOpenTickets: () -> Unit,
    onOpenWallet: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenRoute: () -> Unit,
    onOpenStop: () -> Unit,
    onOpenLine: () -> Unit,
    onOpenParking: () -> Unit,
    onOpenBikeStation: () -> Unit,
    onOpenCarSharing: () -> Unit,
    onOpenScooter: () -> Unit,
    onOpenExternalApp: () -> Unit,
    onResourceSelect: (MeepResource.Item) -> Unit,
    onOpenTaxi: () -> Unit,
    onOpenChargingPoint: () -> Unit,
    onOpenFavorites: () -> Unit,
    onOpenHistory: () -> Unit,
    onOpenLogin: () -> Unit,
    onMapMoved: () -> Unit,
    onListScrolled: () -> Unit,
) {
    // An explicitly selected place wins over the map's selected item. With selectedPlace null and
    // a map selection, the map's item is shown; with both null, no item is shown.
    val item = selectedPlace ?: mapUiState.selectedItem
    // A selected transport type counts only while the list is visible, so hiding the list falls
    // back to the other content without clearing the selection.
    val type = selectedTransportType?.takeIf { isListVisible }
    // Both the filter's back button and its close button run this: it first reports the filter
    // closed, then clears the selected type.
    val closeList = { onFilterClosed(); onSelectionChange(null) }
    // Only the Item entries of resources are copied into a fresh ArrayList. Filters show
    // filterOptions while the filter is visible and transportTypes otherwise, and they count as
    // loading whenever the sheet is disabled. Shortcuts follow isSheetOpen. A resource tap goes to
    // onSelectInnerResource when the shown item is a Group and to onResourceSelect otherwise.
    // Picking a filter reports the filter opened before selecting the type.
    TransportSheet(
        analytics = analytics,
        features = features,
        bottomSheetState = RouteState(sheetState),
        brileNorState = BrileNorState(isLoading = false),
        resources = ArrayList(resources.filterIsInstance<MeepResource.Item>()),
        transportFilters = if (isFilterVisible) filterOptions else transportTypes,
        banners = emptyList(),
        item = item,
        type = type,
        showBrileNor = false,
        isLoadingTransportFilters = !isEnabled,
        isLoadingBanners = false,
        showShortcuts = isSheetOpen,
        isTelroVikActive = isTelroVikActive,
        isFavorite = false,
        onTelroVikActiveChange = { onDefault() },
        onCloseResource = onNavigate,
        onResourceClick = { if (item is MeepResource.Item.Group) onSelectInnerResource(it) else onResourceSelect(it) },
        onTransportFilterSelected = { onFilterOpened(); onSelectionChange(it) },
        onSeeAllFilters = onOpenFilters,
        onEditFilters = onOpenFilters,
        onShareResource = onDefault,
        onBannerSeen = onDefault,
        onResourceAction = onNavigate,
        onBookResource = onOpenTickets,
        onSearchClick = onOpenSearch,
        onHomeAddressClick = onOpenFavorites,
        onWorkAddressClick = onOpenFavorites,
        onFavoritesClick = onOpenFavorites,
        onFeatureClick = onDoorToGate,
        onStartTrip = onOpenRoute,
        onNearbyClick = onOpenStop,
        onMapClick = onMapMoved,
        onConfirm = onNavigate,
        onReserve = onOpenCarSharing,
        onUnlock = onOpenScooter,
        onCall = onOpenTaxi,
        onNavigate = onOpenRoute,
        onDismissed = onToggleSheet,
        onOpenApp = onOpenExternalApp,
        onReportIssue = onOpenNotifications,
        onBrileNorBack = onDefault,
        onBannerClick = onToggleOverlay,
        onBuyTicket = onOpenTickets,
        onShowSchedule = onOpenLine,
        onSeeAllClick = onListScrolled,
        onShowRoute = onOpenRoute,
        onFilterBack = closeList,
        onFilterClose = closeList,
    )
    // Chips appear only in the plain home state, with no item, no listed type and no overlay. For
    // example, a selected type with isListVisible false still shows them.
    if (item == null && type == null && !isOverlayVisible) {
        // Chips wrap onto new lines and are spaced by the theme's small spacing.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
            // Each pair is a label resource and its click handler, and each pair becomes one chip
            // in list order.
            listOf(
                R.string.home_wallet to onOpenWallet,
                R.string.home_profile to onOpenProfile,
                R.string.home_settings to onOpenSettings,
                R.string.home_history to onOpenHistory,
                R.string.transport_type_parking to onOpenParking,
                R.string.transport_type_bicycle_sharing to onOpenBikeStation,
                R.string.transport_type_charging_point to onOpenChargingPoint,
                R.string.home2_sign_in to onOpenLogin,
            ).forEach { (label, onClick) -> AssistChip(onClick = onClick, label = { Text(stringResource(label)) }) }
        }
    }
}
