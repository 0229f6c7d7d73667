/*
 * Composes a lazy-list item that calls SearchResultTypes with a null first argument, the given
 * context, only the GREENEST type, and true.
 */
package app.meep.homesearch

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.meep.domain.models.search.SearchResultType

@Composable
internal fun LazyItemScope.GreenestResultsItem(context: Context) {
    SearchResultTypes(
        null,
        context,
        listOf(SearchResultType.GREENEST),
        true,
    )
}
