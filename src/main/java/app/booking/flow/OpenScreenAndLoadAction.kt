/*
 * Records a screen-opened analytics event named after the given screen, then starts the view
 * model's delayed load and resets the search bar, as LoadAndMarkDoneAction does.
 */
package app.booking.flow

import app.analytics.ScreenOpenedEvent
import app.analytics.screens.AnalyticsTracker
import app.screens.AppScreen.BookingScreen
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class OpenScreenAndLoadAction(
    private val navigator: AnalyticsTracker,
    private val viewModel: SearchViewModel,
    private val screenState: MutableState<SearchBarState>,
) : (BookingScreen) -> Unit {
    override fun invoke(screen: BookingScreen) {
        navigator.track(ScreenOpenedEvent(screen.screenName))
        // launch returns immediately, so the idle state below is set before the load has finished.
        viewModel.ioCoroutineScope.launch { viewModel.loadAfterDelay() }
        screenState.value = SearchBarState.IdleState
    }
}
