/*
 * Renders the body of the favourites list for the current UI state: an error message with a retry
 * action, a list filtered by the typed query, or a search hint. The query comes from mutable state
 * written elsewhere, so the list is filtered again whenever the query changes.
 */
package itemmap

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.favourites.ui.model.FavouritableStopUI
import components.Message
import components.MessageWithAction
import errors.getMessage
import loading.LoadingListScope
import app.theme.LocalAppIllustrations

/**
 * Composable content for the favourites list.
 * Shows the load error with a retry button, the stops filtered by the search query,
 * or a search hint once the query has at least three characters.
 */
@Composable
fun LoadingListScope.FavouritesListContent(
    state: FavouritesUiState,
    onTryAgain: TryAgainReference,
    onStopClick: (FavouritableStopUI) -> Unit,
    onFavouriteToggle: (FavouritableStopUI) -> Unit,
    onAlertsChanged: (List<LocalizedAlert>) -> Unit,
    searchQuery: MutableState<String>
) {
    // States other than Error and Success render nothing.
    when (state) {
        is FavouritesUiState.Error -> {
            MessageWithAction(
                modifier = Modifier.fillMaxSize(),
                icon = LocalAppIllustrations.current.error,
                title = stringResource(R.string.favourites_load_error_title),
                message = state.error.getMessage(LocalContext.current),
                buttonText = stringResource(R.string.retry),
                onButtonClick = onTryAgain
            )
        }

        is FavouritesUiState.Success -> {
            if (state.items.isNotEmpty()) {
                val query = searchQuery.value // read the query once for the filter

                // Matching is case-insensitive on either name or code. An empty query keeps every
                // item, and an item with a null code can match only by name, so 'CEN' keeps
                // 'Central'.
                val filteredItems = state.items.filter { item ->
                    item.name.contains(query, ignoreCase = true) ||
                            item.code?.contains(query, ignoreCase = true) == true
                }

                // A query that matches nothing still shows this list, just empty.
                FavouriteStopsList(
                    Modifier.fillMaxSize(),
                    items = filteredItems,
                    onStopClick = onStopClick,
                    onFavouriteToggle = onFavouriteToggle,
                    onAlertsChanged = onAlertsChanged,
                )
            } else if (searchQuery.value.length >= 3){
                // Reached only when there are no items; a two-character query such as 'ab' shows
                // nothing at all.
                Message(
                    modifier = Modifier.fillMaxSize(),
                    icon = LocalAppIllustrations.current.search,
                    title = stringResource(R.string.find_a_stop),
                    message = stringResource(R.string.search_to_find_stops)
                )
            }
        }

        else -> Unit
    }
}
