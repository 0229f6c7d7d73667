/*
 * These composables make up the home search screen. HomeSearchScaffoldContent collects the view
 * model's results and feeds the route fields. HomeSearchResults chooses what to show beneath those
 * fields. HomeSearchScreenStateContent overlays a place search: it writes the chosen place back to
 * the view model and returns screenState to Search. The fields and the overlay switch through the
 * shared screenState, which field and recents clicks set and a pick resets. Typing in the overlay
 * waits QUERY_DELAY_MILLIS before searchPlaces runs.
 */
package app.meep.homesearch

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.R
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import app.meep.domain.models.search.SearchResult
import app.meep.filters.SearchFilters
import app.meep.searchresult.SearchResultRow
import app.theme.LocalAppSpacing
import app.tracking.ScreenTracker
import kotlinx.coroutines.delay

/** The fields and results of the search, wired to [viewModel]. */
@Composable
internal fun HomeSearchScaffoldContent(
    viewModel: HomeSearchViewModel,
    isLoading: Boolean,
    showSnackbar: Boolean,
    state: State<HomeSearchState>,
    uiState: State<SearchFilters>,
    screenTracker: ScreenTracker,
    screenState: MutableState<HomeSearchScreenState>,
    modalState: MutableState<HomeSearchModalState>,
    onResultClick: (SearchResult) -> Unit,
) {
    // Collected with the lifecycle, so the results stop updating while the screen is below
    // STARTED.
    val results by viewModel.searchState.collectAsStateWithLifecycle()
    val arrivalEnabled by viewModel.isArrivalEnabled.collectAsStateWithLifecycle()
    // This is a snapshot of the fields for this composition. The lambdas below read it, so they
    // act on the state as it was when last composed.
    val fields = state.value
    // A suggestion fills the field still empty, the origin first.
    val pickPlace: (Place) -> Unit = { place ->
        if (fields.origin == null) viewModel.setOrigin(place) else viewModel.setDestination(place)
    }
    // The spinner shows while either the caller's flag or the results state reports loading.
    SearchRouteFields(
        searchFields = fields,
        uiState = results,
        isLoading = isLoading || results.isLoading,
        showSnackbar = showSnackbar,
        isArrivalEnabled = true,
        showHint = arrivalEnabled,
        onOriginClick = { screenState.value = HomeSearchScreenState.OriginSearch },
        onDestinationClick = { screenState.value = HomeSearchScreenState.DestinationSearch },
        onDateTimeChange = viewModel::swapPlaces,
        onTabSelect = {},
        onSearchFieldsUpdate = viewModel::setTime,
        onSearch = viewModel::searchRoutes,
        onBack = pickPlace,
        onCurrentLocationClick = { viewModel.useCurrentLocation() },
        onChooseOnMapClick = {},
        onHomeClick = {},
        onWorkClick = {},
        onFavoritesClick = {},
        onRecentsClick = {
            screenState.value =
                if (fields.origin == null) HomeSearchScreenState.OriginSearch else HomeSearchScreenState.DestinationSearch
        },
        onRetryClick = viewModel::searchRoutes,
        onResultClick = onResultClick,
    )
}

/**
 * Under the fields: while a place is missing, the places to start from; then the search's
 * progress, its error, or its results by group (best, greenest, other).
 */
@Composable
internal fun HomeSearchResults(
    modifier: Modifier,
    context: Context,
    searchFields: HomeSearchState,
    uiState: SearchResultsState,
    isLoading: Boolean,
    showSnackbar: Boolean,
    onBack: (Place) -> Unit,
    onCurrentLocationClick: () -> Unit,
    onChooseOnMapClick: () -> Unit,
    onHomeClick: () -> Unit,
    onWorkClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onRecentsClick: () -> Unit,
    onRetryClick: () -> Unit,
    onResultClick: (SearchResult) -> Unit,
) {
    val groups = uiState.groups
    Column(modifier.fillMaxWidth().padding(top = LocalAppSpacing.current.medium)) {
        // The branches are checked in order. A missing place therefore hides any progress, error
        // or old results, and an error is shown in place of any groups.
        when {
            searchFields.origin == null || searchFields.destination == null -> {
                TextButton(onClick = onCurrentLocationClick) { Text(stringResource(R.string.home_search_current_location)) }
                TextButton(onClick = onRecentsClick) { Text(stringResource(R.string.home_search_recents)) }
            }
            isLoading -> CircularProgressIndicator()
            uiState.error != null -> {
                Text(stringResource(R.string.home_search_error))
                TextButton(onClick = onRetryClick) { Text(stringResource(R.string.home_search_retry)) }
            }
            groups == null -> Unit
            // The list counts as empty only when there is no best result and both lists are empty;
            // one result in any group is enough to show the list.
            groups.best == null && groups.greenest.isEmpty() && groups.other.isEmpty() ->
                Text(stringResource(R.string.home_search_no_results))
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
                // listOfNotNull turns the single best result into a list of zero or one, so it
                // goes through the same grouping as the others.
                resultGroup(R.string.home_search_best, listOfNotNull(groups.best), onResultClick)
                resultGroup(R.string.home_search_greenest, groups.greenest, onResultClick)
                resultGroup(R.string.home_search_other, groups.other, onResultClick)
            }
        }
    }
}

/**
 * Adds a group's title and its rows. An empty group adds neither, so a title never stands alone.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.resultGroup(title: Int, results: List<SearchResult>, onResultClick: (SearchResult) -> Unit) {
    if (results.isEmpty()) return
    item(key = "title$title") { Text(stringResource(title), style = MaterialTheme.typography.titleSmall) }
    // Row keys include the title resource, so the same result in two groups gets two distinct
    // keys, for example id 7 under best and under greenest. LazyColumn rejects duplicate keys.
    items(results, key = { "$title/${it.id}" }) { result -> SearchResultRow(result = result, onClick = { onResultClick(result) }) }
}

/** Over the fields, the search of a place for the origin or the destination; the recent places while nothing is typed. */
@Composable
internal fun HomeSearchScreenStateContent(
    target: HomeSearchScreenState,
    screenState: MutableState<HomeSearchScreenState>,
    viewModel: HomeSearchViewModel,
) {
    // On the plain Search state nothing is drawn. The remembered query and places leave the
    // composition with the overlay, so they start fresh each time it reopens.
    if (target == HomeSearchScreenState.Search) return
    var query by remember { mutableStateOf("") }
    // The list starts with the recent places, read when the overlay is composed.
    var places by remember { mutableStateOf(viewModel.recentPlaces) }
    var notFound by remember { mutableStateOf(false) }
    // Keyed on the query, so each keystroke cancels the pending effect. Together with the delay,
    // only a query left unchanged for 300 ms reaches searchPlaces; typing five letters quickly
    // runs a single search.
    LaunchedEffect(query) {
        // A blank query brings back the recent places without a search and clears the not-found
        // note.
        if (query.isBlank()) {
            places = viewModel.recentPlaces
            notFound = false
            return@LaunchedEffect
        }
        delay(QUERY_DELAY_MILLIS)
        // A failure, or any other result that isn't Success, counts as no places, so the not-found
        // note shows instead of an error.
        val found = (viewModel.searchPlaces(query) as? Resource.Success)?.data.orEmpty()
        places = found
        notFound = found.isEmpty()
    }
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).padding(LocalAppSpacing.current.medium),
    ) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = {
                Text(stringResource(if (target == HomeSearchScreenState.OriginSearch) R.string.home_search_origin else R.string.home_search_destination))
            },
            placeholder = { Text(stringResource(R.string.home_search_place_hint)) },
        )
        if (notFound) Text(stringResource(R.string.home_search_no_places))
        // Picking a place fills the field the overlay was opened for, then closes the overlay by
        // setting screenState back to Search.
        places.forEach { place ->
            TextButton(onClick = {
                if (target == HomeSearchScreenState.OriginSearch) viewModel.setOrigin(place) else viewModel.setDestination(place)
                screenState.value = HomeSearchScreenState.Search
            }) { Text(place.address) }
        }
    }
}

/** The modal over the screen; none is shown while [target] is hidden. */
@Composable
internal fun HomeSearchModalContent(
    target: HomeSearchModalState,
    modalState: MutableState<HomeSearchModalState>,
    viewModel: HomeSearchViewModel,
) {
    // Only Hidden is handled here, and it draws nothing.
    when (target) {
        HomeSearchModalState.Hidden -> Unit
    }
}

/**
 * The time to wait after the last keystroke before a place search runs; raising it means fewer
 * searches but a slower list.
 */
private const val QUERY_DELAY_MILLIS = 300L
