/*
 * Hands the search screen to SearchRouteFields. The constructor captures the screen state object,
 * the results state, four flags and fourteen callbacks, and invoke forwards all twenty unchanged
 * under the same names. Every field is a val, so the drawn screen shows the values given at
 * construction, and changed flags or results need a new instance.
 */
package app.meep.homesearch

import androidx.compose.runtime.Composable
import app.ui.datetime.Weekday
import app.meep.domain.models.search.SearchResult
import picker.PickerSelection

internal class SearchScreenContentLambda(
    private val viewModel: HomeSearchState,
    private val uiState: SearchResultsState,
    private val showFilters: Boolean,
    private val showResults: Boolean,
    private val isSearching: Boolean,
    private val isEnabled: Boolean,
    private val onQueryChanged: (String) -> Unit,
    private val onClear: (String) -> Unit,
    private val onFocus: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onOptionSelected: (PickerSelection, Weekday) -> Unit,
    private val onRefresh: () -> Unit,
    private val onResultSelected: (SearchResult) -> Unit,
    private val onSearchClick: () -> Unit,
    private val onBack: () -> Unit,
    private val onMapClick: () -> Unit,
    private val onHelp: () -> Unit,
    private val onSettings: () -> Unit,
    private val onNavigate: () -> Unit,
    private val onClose: () -> Unit,
) {
    /**
     * onClear takes a String, onOptionSelected takes a PickerSelection and a Weekday,
     * onQueryChanged and onResultSelected take one argument each, and the rest take none; all are
     * passed on exactly as given.
     */
    @Composable
    operator fun invoke() {
        SearchRouteFields(
            viewModel = viewModel,
            uiState = uiState,
            showFilters = showFilters,
            showResults = showResults,
            isSearching = isSearching,
            isEnabled = isEnabled,
            onQueryChanged = onQueryChanged,
            onClear = onClear,
            onFocus = onFocus,
            onDismiss = onDismiss,
            onOptionSelected = onOptionSelected,
            onRefresh = onRefresh,
            onResultSelected = onResultSelected,
            onSearchClick = onSearchClick,
            onBack = onBack,
            onMapClick = onMapClick,
            onHelp = onHelp,
            onSettings = onSettings,
            onNavigate = onNavigate,
            onClose = onClose
        )
    }
}
