/*
 * Launches the current-location fetch on the view model's IO scope only while the repository's
 * started flag is false, and sets that flag before launching.
 */
package app.realtime.viewmodel

import kotlinx.coroutines.launch

class StartLoadOnceFunction(private val viewModel: ReserveViewModel) : Function0<Unit> {
    override operator fun invoke() {
        val notifications4 = viewModel.tripRepository
        // Only the first call starts the load.
        if (!notifications4.started) {
            notifications4.started = true
            viewModel.ioCoroutineScope.launch {
                viewModel.fetchCurrentLocation()
            }
        }
    }
}
