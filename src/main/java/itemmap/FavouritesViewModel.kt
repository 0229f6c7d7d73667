package itemmap

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.favourites.ui.model.FavouritableStopUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.meep.domain.common.state.collectLatestSuccess
import stops.StopRepository

/**
 * The user's favourite stops from the backend: loads them, takes a stop out of (or back into) the
 * favourites, and opens a stop on the map ([openedStop]).
 */
class FavouritesViewModel(
    private val transit: TransitRepository,
    private val stops: StopRepository,
) : ViewModel() {

    val state: MutableState<FavouritesUiState> = mutableStateOf(FavouritesUiState.Loading)

    private val opened = MutableStateFlow<MeepResource.Item.Single.Transit?>(null)

    /** The stop tapped in the list, as the map knows it, shown on the map until closed. */
    val openedStop: StateFlow<MeepResource.Item.Single.Transit?> = opened

    private var loadJob: Job? = null

    private var stopJob: Job? = null

    init {
        loadFavouritableStops("")
    }

    /** Loads the favourites again; the list filters them by [query] itself. */
    fun loadFavouritableStops(query: String) {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            if (state.value !is FavouritesUiState.Success) state.value = FavouritesUiState.Loading
            state.value = when (val result = transit.favouriteStops()) {
                is Resource.Success -> FavouritesUiState.Success(
                    result.data.map { FavouritableStopUI(it.id, it.name, it.id, it.pelviNexId, Coordinate(it.lat, it.lon), true) },
                )
                is Resource.Failure -> FavouritesUiState.Error(result.error)
                Resource.Loading -> FavouritesUiState.Loading
            }
        }
    }

    /** Loads the list again after a failure; [keepList] keeps a list already shown while it loads. */
    fun tryAgain(keepList: Boolean) {
        if (!keepList) state.value = FavouritesUiState.Loading
        loadFavouritableStops("")
    }

    /** Opens [stop] on the map once the map's resources at its place hold it; nothing opens if they can't be had. */
    fun handleStopClick(stop: FavouritableStopUI) {
        stopJob?.cancel()
        stopJob = viewModelScope.launch {
            stops.observeStop(stop.pelviNexId, stop.id).collectLatestSuccess { found ->
                if (found is MeepResource.Item.Single.Transit) opened.value = found
            }
        }
    }

    fun closeStop() {
        stopJob?.cancel()
        opened.value = null
    }

    /** Takes [stop] out of the favourites, or puts it back; the list keeps it, with its new mark. */
    fun toggleFavouriteState(stop: FavouritableStopUI) {
        viewModelScope.launch {
            val favourite = !stop.isFavourite
            if (transit.setFavourite(stop.id, favourite) is Resource.Success) {
                val current = state.value as? FavouritesUiState.Success ?: return@launch
                state.value = current.copy(
                    items = current.items.map { if (it.id == stop.id) it.copy(isFavourite = favourite) else it },
                )
            }
        }
    }
}
