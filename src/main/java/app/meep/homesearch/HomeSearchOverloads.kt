package app.meep.homesearch

import androidx.compose.runtime.Composable
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.search.SearchResult
import app.navigation.screens.OnBack
import app.navigation.screens.OnDateChange
import app.navigation.screens.OnDestinationChange
import app.navigation.screens.OnOriginChange
import app.navigation.screens.OnPassengerChange
import app.navigation.screens.OnSearch
import app.navigation.screens.OnSwap
import app.ui.datetime.Weekday
import form.FormState
import picker.PickerSelection

/** [HomeSearchContent] under the older slot's names: the same arguments in the same order; [flight] goes to the search. */
@Composable
fun HomeSearchContent(
    showOrigin: Boolean,
    showDestination: Boolean,
    searchParams: FormState,
    origin: Coordinate?,
    destination: Coordinate?,
    flight: Flight?,
    isLoading: Boolean,
    onBack: OnBack,
    onSwap: OnSwap,
    onOriginChange: OnOriginChange,
    onDestinationChange: OnDestinationChange,
    onDateChange: OnDateChange,
    onPassengerChange: OnPassengerChange,
    onSearch: OnSearch,
) = HomeSearchContent(
    showOrigin, showDestination, searchParams, origin, destination, flight, isLoading,
    onBack, onSwap, onOriginChange, onDestinationChange, onDateChange, onPassengerChange, onSearch, onResultClick = {},
)

/**
 * [SearchRouteFields] under the older slot's names, in the same order; that version hands the
 * chosen result on through [onResultSelected] and picks no place from the list.
 */
@Composable
fun SearchRouteFields(
    viewModel: HomeSearchState,
    uiState: SearchResultsState,
    showFilters: Boolean,
    showResults: Boolean,
    isSearching: Boolean,
    isEnabled: Boolean,
    onQueryChanged: (String) -> Unit,
    onClear: (String) -> Unit,
    onFocus: () -> Unit,
    onDismiss: () -> Unit,
    onOptionSelected: (PickerSelection, Weekday) -> Unit,
    onRefresh: () -> Unit,
    onResultSelected: (SearchResult) -> Unit,
    onSearchClick: () -> Unit,
    onBack: () -> Unit,
    onMapClick: () -> Unit,
    onHelp: () -> Unit,
    onSettings: () -> Unit,
    onNavigate: () -> Unit,
    onClose: () -> Unit,
) = SearchRouteFields(
    viewModel, uiState, showFilters, showResults, isSearching, isEnabled,
    { onQueryChanged(it.orEmpty()) }, { onClear(it.orEmpty()) }, onFocus, onDismiss, onOptionSelected, onRefresh, {},
    onSearchClick, onBack, onMapClick, onHelp, onSettings, onNavigate, onClose, onResultSelected,
)
