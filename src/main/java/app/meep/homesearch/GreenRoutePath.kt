/*
 * Builds a search result's green-routes path by appending "/greenRoutes" to its id.
 */
package app.meep.homesearch

import app.meep.domain.models.search.SearchResult

object GreenRoutePath : (SearchResult) -> String {
    override fun invoke(item: SearchResult): String = item.id + "/greenRoutes"
}
