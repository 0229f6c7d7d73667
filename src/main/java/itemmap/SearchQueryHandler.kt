package itemmap

/**
 * Restarts the search for every query change; queries shorter than three characters clear the results.
 */
class SearchQueryHandler(
    private val viewModel: SearchViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        // Cancelled before either branch, so a short query also stops a running search; only the
        // latest query's job survives.
        viewModel.searchJob?.cancel(null)
        // Example: "ab" (2 characters) emits empty results, "abc" (3) starts a search; an empty
        // query clears too.
        if (query.length < 3) {
            viewModel.emitState(SearchState.Results(emptyList()))
        } else {
            viewModel.searchJob = tl.g_2.m(
                tl.g_2.q(
                    tl.p_2(
                        viewModel.searchFlow,
                        SearchFlowTransform(
                            viewModel,
                            null
                        )
                    ),
                    SearchQueryAction(null, viewModel, query)
                ),
                viewModel.ioCoroutineScope
            )
        }
    }
}
