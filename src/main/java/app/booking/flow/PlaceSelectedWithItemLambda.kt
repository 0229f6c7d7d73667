/*
 * Handles a (MeepResource.Item, Place) selection: the item is ignored, the place becomes origin or
 * destination according to the current search state, and the UI returns to Default.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place

public class PlaceSelectedWithItemLambda(searchViewModel: SearchViewModel,
                                         mutableState: MutableState<SearchUiState>) : Function2<MeepResource.Item, Place, Unit> {
    private val viewModel: SearchViewModel = searchViewModel

    private val uiState: MutableState<SearchUiState> = mutableState

    public override fun invoke(item: MeepResource.Item, place: Place) {
        val local = this.uiState.value
        if (local is SearchUiState.SearchOrigin) {
            this.viewModel.selectPlace(place, isOrigin = true)
        } else if (local is SearchUiState.SearchDestination) {
            this.viewModel.selectPlace(place, isOrigin = false)
        }
        // Reached even when the state was neither search, so such a selection is discarded but the
        // UI state still resets.
        this.uiState.value = SearchUiState.Default
    }
}
