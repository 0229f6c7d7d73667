/*
 * Shows a search field in an animated visibility scope, labelled from the current search state;
 * the item and query update callbacks are both built from the planner view model and that same
 * search state.
 */
package app.booking.flow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import search.SearchField

internal class AnimatedSearchContent(private val searchScreen: SearchScreen, private val searchState: MutableState<SearchScreenState>, private val viewModel: PlannerViewModel) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        SearchField(
            label = searchState.value.label,
            isNewSearch = false,
            screen = searchScreen,
            update = PlaceSelectedWithItemLambda(viewModel, searchState),
            updateSearchQuery = PlaceSelectedLambda(viewModel, searchState),
        )
    }
}
