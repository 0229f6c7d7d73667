/*
 * Composable with the same forwarding as BottomSheetContent, except that its list parameter is
 * named items and is passed on as filters. Every other argument reaches
 * HomeSheets.showTransportFilters unchanged.
 */
package app.home

import androidx.compose.runtime.Composable
import app.meep.domain.models.pelviNex.TransportType
import app.analytics.screens.DashboardLess
import stops.StopItem

/**
 * No parameter has a default, so a preview call must build every list, flag and handler itself.
 */
@Composable
fun BottomSheetContentPreview(
    stops: List<StopItem>,
    transportTypes: Set<TransportType>,
    items: List<DashboardLess>,
    showFlagOne: Boolean,
    showFlagTwo: Boolean,
    showFlagThree: Boolean,
    onSelect: HomeSearchParams,
    onToggle: ToggleChangeHandler,
    onRetry: () -> Unit,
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
    // Named arguments keep the () -> Unit handlers, which all share one type, from being swapped
    // unnoticed if either signature is reordered.
    HomeSheets.showTransportFilters(
        stops = stops,
        transportTypes = transportTypes,
        filters = items,
        showFlagOne = showFlagOne,
        showFlagTwo = showFlagTwo,
        showFlagThree = showFlagThree,
        onSelect = onSelect,
        onToggle = onToggle,
        onRetry = onRetry,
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
