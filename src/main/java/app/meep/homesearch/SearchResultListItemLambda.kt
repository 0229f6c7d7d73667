/*
 * Draws one full-width SearchResultRow. Its click handler is a SearchResultClickLambda built on
 * each composition, which binds this row's result in, so a click with no argument still reports to
 * onResultClick which result was tapped.
 */
package app.meep.homesearch

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.search.SearchResult
import app.meep.searchresult.SearchResultRow

// LazyColumn item content showing a clickable search result row
internal class SearchResultListItemLambda(
    private val result: SearchResult,
    private val onResultClick: (SearchResult) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SearchResultRow(
            modifier = Modifier.fillMaxWidth(),
            result = result,
            onClick = SearchResultClickLambda(
                onResultClick = onResultClick,
                result = result
            )
        )
    }
}
