package app.meep.homesearch

import app.meep.domain.models.search.SearchResult

// Click handler for a search result item, passes the result on
internal class SearchResultClickLambda(
    private val result: SearchResult,
    private val onResultClick: (SearchResult) -> Unit,
) : () -> Unit {
    /**
     * Captures one result, so each row's click reports its own item.
     */
    override fun invoke() {
        onResultClick(result)
    }
}
