/*
 * Records the search screen, then launches StartSearchSuspendLambda in the view model's scope;
 * invoke returns without waiting for that coroutine to finish.
 */
package tripmap

import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker as Notifications
import app.analytics.screens.SearchScreen
import kotlinx.coroutines.launch

internal class OpenSearchAction(
    private val analytics: Notifications,
    private val vm: LegReserveViewModel
) : () -> Unit {
    override fun invoke() {
        analytics.trackScreen(SearchScreen)
        vm.viewModelScope.launch(
            block = StartSearchSuspendLambda(vm)
        )
    }
}
