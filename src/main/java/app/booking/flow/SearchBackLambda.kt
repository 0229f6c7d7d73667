/*
 * Back action for search: when search information exists it just calls the given callback;
 * otherwise it pops the planner to its first state and resets search to Default.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.common.models.search.SearchInformation
import navigation.BackCallback

internal class SearchBackLambda(private val searchInformation: SearchInformation?, private val onBack: BackCallback, private val viewModel: PlannerViewModel, private val searchState: MutableState<SearchUiState>) : () -> Unit {
    override fun invoke() {
        if (searchInformation != null) onBack.invoke() else {
            viewModel.popToFirstState()
            searchState.value = SearchUiState.Default
        }
    }
}
