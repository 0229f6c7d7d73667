/*
 * Builds the home sheet's filter section from plain lists and callbacks: FilterItem wraps a
 * transport type, and the composable stacks a spinner or chips, an optional switch, banner buttons
 * and shortcut chips in one column. The section keeps no state of its own; each control only calls
 * back, and nothing changes on screen until the caller passes new values in.
 */
package transportfilters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.R
import app.common.map.view.label
import app.home.BannerClickHandler
import app.meep.domain.models.pelviNex.TransportType
import app.theme.LocalAppSpacing
import journey.JourneyLeg
import stops.StopItem

/** One transport type of the home sheet's filter grid. */
data class FilterItem(val type: TransportType)

/**
 * Keeps only the type, so two items for the same type are equal and a Set holds it once.
 */
fun TransportType.toFilterItem(): FilterItem = FilterItem(this)

/**
 * The home sheet's filter section: a chip per transport type in [filters] (choosing one goes to
 * [filterSelect]), the live-bus switch when [features] hold it, the [banners], and the sheet's
 * actions. [isLoading] shows a progress indicator instead of the chips; [showShortcuts] the actions.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TransportFilterSection(
    features: List<JourneyLeg>,
    filters: Set<FilterItem>,
    banners: List<StopItem>,
    isLoading: Boolean,
    isTrackingEnabled: Boolean,
    showShortcuts: Boolean,
    filterSelect: (TransportType) -> Unit,
    toggleHandler: (Boolean) -> Unit,
    bannerClick: BannerClickHandler,
    onConfirm: () -> Unit,
    onSearch: () -> Unit,
    onDismissFilters: () -> Unit,
    onSeeAll: () -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
    onReset: () -> Unit,
    onFavorites: () -> Unit,
    onClose: () -> Unit,
    onDismissAndInvoke: () -> Unit,
    onDismissAndSelect: () -> Unit,
) {
    /**
     * The gaps come from the app theme's spacing, shared by the column and both chip rows.
     */
    val spacing = LocalAppSpacing.current
    Column(verticalArrangement = Arrangement.spacedBy(spacing.small)) {
        // While loading, the spinner replaces only the chips; the switch, banners and shortcuts
        // still show.
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                // Every chip is drawn unselected in the Set's iteration order; a tap passes its
                // type to filterSelect.
                filters.forEach { item ->
                    FilterChip(selected = false, onClick = { filterSelect(item.type) }, label = { Text(stringResource(item.type.label())) })
                }
            }
        }
        // Shown only when features contain the TelroVik type; a toggle reports the new value to
        // toggleHandler, and the switch moves only when the caller passes back isTrackingEnabled.
        if (JourneyLeg.Type.TelroVik in features) {
            Switch(checked = isTrackingEnabled, onCheckedChange = toggleHandler)
        }
        // Each banner is a text button labelled with its id; a tap hands that banner to
        // bannerClick.
        banners.forEach { banner ->
            TextButton(onClick = { bannerClick.onBannerClick(banner) }) { Text(banner.id) }
        }
        if (showShortcuts) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                // Seven label and callback pairs, shown in this order; each chip calls its own
                // callback, e.g. the home_search label calls onSearch.
                listOf(
                    R.string.home_search to onSearch,
                    R.string.home_favorites to onFavorites,
                    R.string.home2_see_all to onSeeAll,
                    R.string.home2_clear_filters to onClear,
                    R.string.home2_confirm to onConfirm,
                    R.string.home2_reset to onReset,
                    R.string.home_close to onClose,
                ).forEach { (label, onClick) -> AssistChip(onClick = onClick, label = { Text(stringResource(label)) }) }
            }
        }
    }
}
