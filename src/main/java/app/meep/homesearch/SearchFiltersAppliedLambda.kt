package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.meep.filters.SearchFilters

// Stores the applied search filters, reruns the search and resets the trip command
internal class SearchFiltersAppliedLambda(
    private val state: MutableState<TripCommand>,
    private val viewModel: HomeSearchViewModel,
) : (SearchFilters) -> Unit {
    override fun invoke(params: SearchFilters) {
        // Stored first, so searchRoutes runs only after the new filters are in uiState.
        viewModel.uiState.value = params
        viewModel.searchRoutes()
        // Leaving ErrorCommand hides the filters sheet.
        state.value = TripCommand.CoordinateCommand
    }
}
