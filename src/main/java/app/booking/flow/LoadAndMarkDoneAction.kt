/*
 * Starts the view model's delayed load on its IO scope without waiting for it, then at once sets
 * the search bar state to idle.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class LoadAndMarkDoneAction(
    private val viewModel: SearchViewModel,
    private val screenState: MutableState<SearchBarState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.ioCoroutineScope.launch { viewModel.loadAfterDelay() }
        screenState.value = SearchBarState.IdleState
    }
}
