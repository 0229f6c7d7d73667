/*
 * When the command is ErrorCommand, shows the filters sheet filled from the view model's current
 * filters. Dismissing the sheet sets the command back to CoordinateCommand, and applying it stores
 * the filters, reruns the route search and does the same reset. Any other command renders nothing.
 */
package app.meep.homesearch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.meep.filters.SearchFiltersSheet

// AnimatedContent body: shows the search filters sheet for an ErrorCommand
internal class OriginSearchContentLambda(
    private val state: MutableState<TripCommand>,
    private val viewModel: HomeSearchViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        target: TripCommand,
    ) {
        if (target is TripCommand.ErrorCommand) {
            val filters = viewModel.uiState.value
            SearchFiltersSheet(
                filters = filters,
                onDismiss = remember { ResetOriginSearchLambda(state = state) },
                onApply = SearchFiltersAppliedLambda(viewModel = viewModel, state = state)
            )
        }
    }
}
