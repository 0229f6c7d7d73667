/*
 * Launches a current-location fetch on the IO scope on each call, with no guard.
 */
package app.realtime.viewmodel

import kotlinx.coroutines.launch

class StartRefreshFunction(private val viewModel: ReserveViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.ioCoroutineScope.launch {
            viewModel.fetchCurrentLocation()
        }
    }
}
