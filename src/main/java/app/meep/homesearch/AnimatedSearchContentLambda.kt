/*
 * Renders the search field only while the mode is an origin or destination search, and fills it
 * with that mode's query. Back, query-change and search events go to NetworkProvider,
 * BuildDeviceProvider and PermissionsProvider, and each of them is built over the same shared mode
 * state.
 */
package app.meep.homesearch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.meep.searchfield.SearchField

// AnimatedContent body: shows the search field while searching for an origin or a destination
internal class AnimatedSearchContentLambda(
    private val state: MutableState<SearchMode>,
    private val viewModel: HomeSearchViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        target: SearchMode,
    ) {
        // Idle renders nothing, so the animated content is empty when no search is active.
        when (target) {
            is SearchMode.OriginSearch, is SearchMode.DestinationSearch -> {
                // Only the back handler is remembered, keyed on state; the other two handlers are
                // rebuilt on each recomposition with the current target.
                SearchField(
                    query = target.query,
                    hapticEnabled = true,
                    onNavigateBack = remember(state) { NetworkProvider(state) },
                    onQueryChange = BuildDeviceProvider(
                        target = target,
                        viewModel = viewModel,
                        state = state
                    ),
                    onSearch = PermissionsProvider(
                        target = target,
                        viewModel = viewModel,
                        state = state
                    )
                )
            }
            is SearchMode.Idle -> {}
        }
    }
}
