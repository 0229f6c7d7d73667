package itemmap

import androidx.compose.runtime.MutableState

/**
 * Handles search query changes: stores the query and loads the favourites for it.
 */
class SearchQueryChangeHandler(
    val loadFavourites: (String) -> Unit,
    val queryState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(query: String) {
        queryState.value = query
        // The load reads back the value just stored, so the list follows the current query.
        loadFavourites(queryState.value)
    }
}
