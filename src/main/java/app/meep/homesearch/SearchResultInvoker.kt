/*
 * Binds one search result to a callback so it can later run with no arguments.
 */
package app.meep.homesearch

import app.meep.domain.models.search.SearchResult

class SearchResultInvoker(
    private val result: SearchResult,
    private val function: (SearchResult) -> Unit,
) : () -> Unit {
    override fun invoke() {
        function(result)
    }
}
