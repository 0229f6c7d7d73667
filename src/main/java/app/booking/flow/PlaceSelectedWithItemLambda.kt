package app.booking.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place
import kotlinx.coroutines.launch

public class PlaceSelectedWithItemLambda(routePlannerViewModel: RoutePlannerViewModel,
                                         mutableState: MutableState<SearchUiState>) : Function2<MeepResource.Item, Place, Unit> {
    private val viewModel: RoutePlannerViewModel = routePlannerViewModel

    private val uiState: MutableState<SearchUiState> = mutableState

    public override fun invoke(item: MeepResource.Item, place: Place) {
        val local = this.uiState.value
        // Origin selection passes false as the third argument, while destination selection uses a
        // different coroutine. Any other state launches no selection.
        if (local is SearchUiState.SearchOriginState) {
            this.viewModel.viewModelScope.launch(block = SelectPlaceCoroutine(this.viewModel, place, false))
        } else if (local is SearchUiState.SearchDestinationState) {
            this.viewModel.viewModelScope.launch(
                block = PlaceSelectionCoroutine(this.viewModel, place)
            )
        }
        // The state is reset to DefaultState in every case, without waiting for the launched
        // coroutine.
        this.uiState.value = SearchUiState.DefaultState
    }
}
