package app.booking.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.meep.domain.models.Place
import kotlinx.coroutines.launch

public class PlaceSelectedLambda(routePlannerViewModel: RoutePlannerViewModel, mutableState: MutableState<SearchUiState>) : Function1<Place, Unit> {

    private val viewModel: RoutePlannerViewModel = routePlannerViewModel


    private val uiState: MutableState<SearchUiState> = mutableState

    /**
     * Same selection logic as PlaceSelectedWithItemLambda, but without the item argument.
     */
    public override fun invoke(place: Place) {
        val local = this.uiState.value
        if (local is SearchUiState.SearchOriginState) {
            this.viewModel.viewModelScope.launch(block = SelectPlaceCoroutine(this.viewModel, place, false))
        } else if (local is SearchUiState.SearchDestinationState) {
            this.viewModel.viewModelScope.launch(
                block = PlaceSelectionCoroutine(this.viewModel, place)
            )
        }
        // DefaultState is set in every case, including when no selection coroutine was launched.
        this.uiState.value = SearchUiState.DefaultState
    }
}
