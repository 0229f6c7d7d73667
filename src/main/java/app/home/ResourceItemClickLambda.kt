/*
 * Handles a tap on a map resource. It clears any open sheet selection, hands the item to
 * MarkersViewModel, and then records analytics tagged with the currently selected transport
 * filter.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ResourceSelectedEvent
import app.meep.domain.models.MeepResource
import app.meep.domain.models.MeepResource.Item
import androidx.compose.runtime.MutableState

class ResourceItemClickLambda(
    private val viewModel: MarkersViewModel,
    private val analytics: AnalyticsTracker,
    private val sheetState: MutableState<SheetSelection>,
    private val transportFilterState: MutableState<HomeMainState>,
) : (MeepResource.Item) -> Unit {
    override fun invoke(item: Item) {
        sheetState.value = SheetSelection.NoSelection
        viewModel.selectItem(item)
        // The filter name is null when no filter is selected, and the event carries that null.
        val transportFilter = transportFilterState.value.selectedFilter
        val transportFilterName = transportFilter?.name
        // A Single reports its id and a Group reports the string form of its ids; any other Item
        // kind is still selected but not tracked.
        when (item) {
            is Item.Single -> analytics.track(
                ResourceSelectedEvent(
                    transportFilterName,
                    item.id,
                )
            )

            is Item.Group -> analytics.track(
                ResourceSelectedEvent(
                    transportFilterName,
                    item.ids.toString(),
                )
            )

            else -> {}
        }
    }
}
