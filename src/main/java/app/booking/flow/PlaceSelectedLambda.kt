/*
 * Passes a picked place to SearchViewModel as origin or destination, depending on which search the
 * UI state shows, then returns the UI to Default.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.Place

public class PlaceSelectedLambda(searchViewModel: SearchViewModel, mutableState: MutableState<SearchUiState>) : Function1<Place, Unit> {

    private val viewModel: SearchViewModel = searchViewModel


    private val uiState: MutableState<SearchUiState> = mutableState

    public override fun invoke(place: Place) {
        val local = this.uiState.value
        if (local is SearchUiState.SearchOrigin) {
            this.viewModel.selectPlace(place, isOrigin = true)
        } else if (local is SearchUiState.SearchDestination) {
            this.viewModel.selectPlace(place, isOrigin = false)
        }
        // Runs in every case, so a place picked in any other state is dropped but still resets the
        // UI to Default.
        this.uiState.value = SearchUiState.Default
    }
}
