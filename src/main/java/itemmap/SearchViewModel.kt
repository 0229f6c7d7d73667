package itemmap

import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Resource
import base.BaseStateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import search.SearchResult

/** The results of the favourites search ([SearchQueryHandler] runs it). */
sealed interface SearchState {
    data class Results(val results: List<SearchResult>) : SearchState
}

/**
 * The stop search of the favourites: the stops found for a query with their favourite marks, a
 * result's favourite toggled ([StopEventHandler]); a result tapped ([ItemEventHandler]) is sent
 * to the screen as a command to open it.
 */
class SearchViewModel(val transit: TransitRepository) :
    BaseStateViewModel<SearchState, SearchResult>(initialState = SearchState.Results(emptyList())) {

    var searchJob: Job? = null

    private val favouritesChanged = MutableStateFlow(0)

    /** Counts the favourite changes made here; each one runs the search again. */
    val searchFlow: StateFlow<Int> = favouritesChanged

    fun onFavouritesChanged() {
        favouritesChanged.value++
    }
}

/** The ids of the user's favourite stops (none when they can't be had). */
class SearchFlowTransform(private val viewModel: SearchViewModel) : suspend (Int) -> Set<String> {
    override suspend fun invoke(changes: Int): Set<String> =
        (viewModel.transit.favouriteStops() as? Resource.Success)?.data.orEmpty().map { it.id }.toSet()
}

/** Searches the stops for [query] and shows them, marked by [favourites]; a failed search shows none. */
class SearchQueryAction(private val viewModel: SearchViewModel, private val query: String) : suspend (Set<String>) -> Unit {
    override suspend fun invoke(favourites: Set<String>) {
        val stops = (viewModel.transit.searchStops(query) as? Resource.Success)?.data.orEmpty()
        viewModel.emitState(SearchState.Results(stops.map { SearchResult(it, it.id in favourites) }))
    }
}

/** Takes the result's stop out of the favourites, or puts it in; the search then runs again. */
class StopEventAction(private val event: SearchResult, private val viewModel: SearchViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.transit.setFavourite(event.stop.id, !event.isFavourite) is Resource.Success) viewModel.onFavouritesChanged()
    }
}

/** Sends the tapped result to the screen, which opens it on the map. */
class ItemEventAction(private val event: SearchResult, private val viewModel: SearchViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emitCommand(event)
    }
}
