/*
 * Starts a route reload in the view model's own scope when the given arguments differ from the
 * ones the view model currently holds.
 */
package app.meep.routedetail

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.transit.RouteDetailArgs
import kotlinx.coroutines.launch

class RouteArgsChangeHandler(
    private val viewModel: RouteDetailViewModel,
    private val args: RouteDetailArgs,
) {
    suspend operator fun invoke() {
        if (viewModel.currentArgs != args) {
            // Launching in viewModelScope means the reload is not awaited here and keeps running
            // if the calling coroutine ends.
            viewModel.viewModelScope.launch(block = ReloadRouteBlock(viewModel, args))
        }
    }
}
