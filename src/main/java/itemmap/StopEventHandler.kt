/*
 * Starts a StopEventAction for each search result on the view model's IO scope, then returns at
 * once.
 */
package itemmap

import kotlinx.coroutines.launch
import search.SearchResult

class StopEventHandler(
    private val viewModel: SearchViewModel,
) : (SearchResult) -> Unit {

    override fun invoke(event: SearchResult) {
        viewModel.ioCoroutineScope.launch(block = StopEventAction(event, viewModel))
    }
}
