/*
 * Composable that forwards its arguments by name to HomeSheets.showHomeSheet and keeps no state of
 * its own. Compared with BottomSheetContent, it also takes the scaffold navigator, a
 * BottomSheetController and an onAvailabilityResult callback that receives a nullable Boolean. It
 * passes its list on as items rather than filters.
 */
package app.home

import androidx.compose.runtime.Composable
import app.meep.domain.models.pelviNex.TransportType
import app.analytics.screens.DashboardLess
import scaffold.ScaffoldNavigator
import sheet.BottomSheetController
import stops.StopItem

/**
 * sheetState comes from the caller, so the caller owns the sheet's controller and this function
 * only hands it along.
 */
@Composable
fun BottomSheetHost(
    scaffoldNavigator: ScaffoldNavigator,
    sheetState: BottomSheetController,
    stops: List<StopItem>,
    transportTypes: Set<TransportType>,
    items: List<DashboardLess>,
    showFlagOne: Boolean,
    showFlagTwo: Boolean,
    showFlagThree: Boolean,
    onSelect: HomeSearchParams,
    onToggle: ToggleChangeHandler,
    onRetry: () -> Unit,
    onAvailabilityResult: (Boolean?) -> Unit,
    onStopClick: () -> Unit,
    onTransportTypeClick: () -> Unit,
    onFilterClick: () -> Unit,
    onSearchClick: () -> Unit,
    onLocationClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
    onShowAll: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onAvailabilityResult is the only handler here that takes an argument. The () -> Unit
    // handlers all share one type, so only the named arguments keep them matched to the right
    // slots.
    HomeSheets.showHomeSheet(
        scaffoldNavigator = scaffoldNavigator,
        sheetState = sheetState,
        stops = stops,
        transportTypes = transportTypes,
        items = items,
        showFlagOne = showFlagOne,
        showFlagTwo = showFlagTwo,
        showFlagThree = showFlagThree,
        onSelect = onSelect,
        onToggle = onToggle,
        onRetry = onRetry,
        onAvailabilityResult = onAvailabilityResult,
        onStopClick = onStopClick,
        onTransportTypeClick = onTransportTypeClick,
        onFilterClick = onFilterClick,
        onSearchClick = onSearchClick,
        onLocationClick = onLocationClick,
        onFavoritesClick = onFavoritesClick,
        onHistoryClick = onHistoryClick,
        onExpand = onExpand,
        onCollapse = onCollapse,
        onShowAll = onShowAll,
        onDismiss = onDismiss,
    )
}
