package itemmap

import app.meep.favourites.ui.model.FavouritableStopUI

/** The favourites list: loading, the stops, or why they could not be had. */
sealed class FavouritesUiState {
    data object Loading : FavouritesUiState()
    data class Success(val items: List<FavouritableStopUI>) : FavouritesUiState()
    data class Error(val error: app.meep.domain.common.state.Error) : FavouritesUiState()
}

/** The stops the favourites list shows for the current search. */
data class FavouritableStopsState(val stops: List<FavouritableStopUI> = emptyList())

/** Keeps the stops the list shows. */
class SelectedStopsHandler(private val state: androidx.compose.runtime.MutableState<FavouritableStopsState>) :
    (List<FavouritableStopUI>) -> Unit {
    override fun invoke(stops: List<FavouritableStopUI>) {
        state.value = FavouritableStopsState(stops)
    }
}
