/*
 * Composable that passes all of its parameters, unchanged and by name, to
 * HomeSheets.showTransportFilters. It keeps no state and makes no decisions, so any change to what
 * the sheet shows or how it reacts belongs in that callee or in the values callers pass.
 */
package app.home

import androidx.compose.runtime.Composable
import app.meep.domain.models.pelviNex.TransportType
import app.analytics.screens.DashboardLess
import stops.StopItem

/**
 * No parameter has a default, so every caller must supply all three showFlag values and every
 * on-prefixed argument, including ones it does not use.
 */
@Composable
fun BottomSheetContent(
    stops: List<StopItem>,
    transportTypes: Set<TransportType>,
    filters: List<DashboardLess>,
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
    // Named arguments tie each value to the callee parameter of the same name, so reordering
    // either signature cannot silently swap two of the many handlers that share the () -> Unit
    // type.
    HomeSheets.showTransportFilters(
        stops = stops,
        transportTypes = transportTypes,
        filters = filters,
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
