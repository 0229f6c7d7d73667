/*
 * Starts an ItemEventAction for each search result on the view model's IO scope, then returns at
 * once.
 */
package itemmap

import kotlinx.coroutines.launch
import search.SearchResult

class ItemEventHandler(
    private val viewModel: SearchViewModel,
) : (SearchResult) -> Unit {

    override fun invoke(event: SearchResult) {
        viewModel.ioCoroutineScope.launch(block = ItemEventAction(event, viewModel))
    }
}
