/*
 * Puts the home's transport filter panel into the scaffold's bottom sheet. showHomeSheet runs an
 * effect each time the sheet settles in a new value, handing the sheet state to
 * ForwardAvailabilityResult together with onAvailabilityResult. It then wraps showTransportFilters
 * in a SheetContainer tied to the scaffold's navigator, passing every argument straight through.
 * showTransportFilters shows a title, then one of a spinner, a retry chip or the transport chips
 * depending on the flags, then the switch, then a row of action chips.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.analytics.screens.DashboardLess
import app.common.R
import app.common.map.view.label
import app.meep.domain.models.pelviNex.TransportType
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.SheetContainer
import scaffold.ScaffoldNavigator
import sheet.BottomSheetController
import stops.StopItem
import text.TitleText

/**
 * The home sheet as `BottomSheetHost` and `BottomSheetContent` call it: the transport filters with
 * the home's actions, in the scaffold's sheet.
 */
object HomeSheets {
    /** Shows [showTransportFilters] in the sheet of [scaffoldNavigator]; each value the sheet settles in goes to [onAvailabilityResult]. */
    @Composable
    fun showHomeSheet(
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
        // Keyed on currentValue: the effect runs on first composition and is cancelled and
        // restarted each time the sheet's value changes, so each settled value is forwarded once.
        LaunchedEffect(sheetState.state.currentValue) {
            ForwardAvailabilityResult(onAvailabilityResult, sheetState.state).run()
        }
        // Arguments are passed by position and must stay in the callee's parameter order; items
        // arrives there as filters.
        SheetContainer(scaffoldNavigator.navigator) {
            showTransportFilters(
                stops, transportTypes, items, showFlagOne, showFlagTwo, showFlagThree, onSelect, onToggle, onRetry,
                onStopClick, onTransportTypeClick, onFilterClick, onSearchClick, onLocationClick, onFavoritesClick,
                onHistoryClick, onExpand, onCollapse, onShowAll, onDismiss,
            )
        }
    }

    /**
     * A chip per transport type (choosing one goes to [onSelect]), the live-bus switch, and the
     * home's actions. [showFlagOne]: the types are loading; [showFlagTwo]: the switch's state;
     * [showFlagThree]: the types failed to load (offers [onRetry]). [filters] are the grid's
     * collapse entries: one means the grid may be shown whole ([onShowAll]).
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun showTransportFilters(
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
        val spacing = LocalAppSpacing.current
        Column(verticalArrangement = Arrangement.spacedBy(spacing.small)) {
            TitleText(stringResource(R.string.filter_by_transport))
            // Loading wins over failure: with showFlagOne and showFlagThree both true, only the
            // spinner is shown. The chips appear only when both flags are false.
            when {
                showFlagOne -> CircularProgressIndicator()
                showFlagThree -> AssistChip(onClick = onRetry, label = { Text(stringResource(R.string.home2_retry)) })
                else -> FlowRow(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                    transportTypes.forEach { type ->
                        FilterChip(selected = false, onClick = { onSelect.select(type) }, label = { Text(stringResource(type.label())) })
                    }
                }
            }
            // The switch is controlled: it shows showFlagTwo and reports taps to onToggle, and it
            // stays as drawn until the caller passes a new value.
            Switch(checked = showFlagTwo, onCheckedChange = onToggle)
            // List order sets chip order. The stops entry is added only when stops is non-empty,
            // and the see-all entry only when filters is non-empty; close always comes last.
            // Example: no stops and one filter entry gives 10 chips.
            val actions = buildList {
                if (stops.isNotEmpty()) add(R.string.home2_stops to onStopClick)
                add(R.string.home2_transport_types to onTransportTypeClick)
                add(R.string.home2_filters to onFilterClick)
                add(R.string.home_search to onSearchClick)
                add(R.string.home2_my_location to onLocationClick)
                add(R.string.home_favorites to onFavoritesClick)
                add(R.string.home_history to onHistoryClick)
                add(R.string.home2_expand to onExpand)
                add(R.string.home2_collapse to onCollapse)
                if (filters.isNotEmpty()) add(R.string.home2_see_all to onShowAll)
                add(R.string.home_close to onDismiss)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                // Each action becomes an assist chip labelled from its string resource id.
                actions.forEach { (label, onClick) -> AssistChip(onClick = onClick, label = { Text(stringResource(label)) }) }
            }
        }
    }
}
