/*
 * Builds the favourites screen: the favourites layout on top and, below it, the stops that a
 * Koin-provided search view model finds. Typed text goes to both the favourites view model and the
 * search. Search commands are forwarded as stop clicks, and later search-flow emissions reload
 * favourites with an empty query.
 */
package itemmap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.meep.domain.models.coordinate.Coordinate
import app.meep.favourites.ui.model.FavouritableStopUI
import form.FormState
import app.theme.LocalAppSpacing
import kotlinx.coroutines.flow.drop
import org.koin.androidx.compose.koinViewModel
import search.SearchResult

/**
 * Composable content for the favourites screen, wiring the layout to the view model; below it, the
 * stops the search finds, each with its favourite mark.
 */
@Composable
fun FavouritesContent(
    viewModel: FavouritesViewModel,
    state: MutableState<FavouritesUiState>,
    selectedState: MutableState<FavouritableStopsState>,
    formState: FormState,
) {
    val search = koinViewModel<SearchViewModel>()
    // Keyed on the search view model, so the query handler is rebuilt only if that instance
    // changes.
    val searchQuery = remember(search) { SearchQueryHandler(search) }
    val results = (search.state.collectAsStateWithLifecycle().value as SearchState.Results).results
    LaunchedEffect(search) { search.commands.collect { viewModel.handleStopClick(it.toFavouritable()) } }
    // drop(1) skips the first emission, so only later search changes reset the favourites load.
    LaunchedEffect(search) { search.searchFlow.drop(1).collect { viewModel.loadFavouritableStops("") } }

    val layoutModifier = Modifier.fillMaxSize().padding(top = LocalAppSpacing.current.medium)
    Column(layoutModifier) {
        // Both children take weight 1f, so when results are present they split the height equally.
        FavouritesLayout(
            modifier = Modifier.weight(1f),
            state = state.value,
            onSearchTextChanged = { viewModel.loadFavouritableStops(it); searchQuery(it) },
            onSelectedStopsChanged = remember { SelectedStopsHandler(selectedState) },
            onStopClick = viewModel::handleStopClick,
            onFavouriteToggle = viewModel::toggleFavouriteState,
            onTryAgain = TryAgainReference(viewModel),

            )
        if (results.isNotEmpty()) {
            // Clicks are mapped back to the matching SearchResult by stop id before they reach the
            // search handlers.
            FavouriteStopsList(
                Modifier.weight(1f),
                results.map { it.toFavouritable() },
                onStopClick = { stop -> ItemEventHandler(search)(results.first { it.stop.id == stop.id }) },
                onFavouriteToggle = { stop -> StopEventHandler(search)(results.first { it.stop.id == stop.id }) },
                onAlertsChanged = {},
            )
        }
    }
}

/**
 * The stop id fills both the first and the third field, and the favourite flag comes from the
 * result.
 */
private fun SearchResult.toFavouritable() =
    FavouritableStopUI(stop.id, stop.name, stop.id, stop.pelviNexId, Coordinate(stop.lat, stop.lon), isFavourite)
