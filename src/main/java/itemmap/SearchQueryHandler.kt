/*
 * Each query first cancels the previous search job, so only the newest query's collection of the
 * view model's search flow keeps running. The new job is stored back on the view model for the
 * next call to cancel.
 */
package itemmap

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

/**
 * Restarts the search for every query change; queries shorter than three characters clear the results.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchQueryHandler(
    private val viewModel: SearchViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.searchJob?.cancel(null)
        // For example, "ab" (length 2) emits empty Results, while "abc" (length 3) starts a
        // search.
        if (query.length < 3) {
            viewModel.emitState(SearchState.Results(emptyList()))
        } else {
            viewModel.searchJob = viewModel.searchFlow
                .mapLatest(SearchFlowTransform(viewModel))
                .onEach(SearchQueryAction(viewModel, query))
                .launchIn(viewModel.ioCoroutineScope)
        }
    }
}
