/*
 * Shows the result's types through SearchResultTypes. The first and last arguments are fixed at
 * null and false, so only the captured context and the types vary from item to item.
 */
package app.meep.homesearch

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.meep.domain.models.search.SearchResult

// LazyColumn item content showing the result's types
internal class SearchResultItemLambda(
    private val context: Context,
    private val searchResult: SearchResult,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SearchResultTypes(
            null,
            context,
            searchResult.types,
            false
        )
    }
}
