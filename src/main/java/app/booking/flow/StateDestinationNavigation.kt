/*
 * Back-press handler for the itinerary search flow. It logs an analytics event that matches the
 * current search stage, then hands control to the given completion handler.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DestinationPickerScreen
import app.analytics.screens.SearchingScreen
import app.analytics.screens.VtcCompanyBackAndroid

class StateDestinationNavigation(
    private val navigator: AnalyticsTracker,
    private val onComplete: BackPressHandler,
    private val stateHolder: MutableState<ItinerarySearchState>,
) : () -> Unit {
    override operator fun invoke() {
        // Only destination picking, results and searching states are tracked, and any other state
        // logs nothing.
        when (val state = stateHolder.value) {
            is ItinerarySearchState.PickDestination -> {
                navigator.track(DestinationPickerScreen)
            }

            is ItinerarySearchState.Results -> {
                navigator.track(VtcCompanyBackAndroid)
            }

            is ItinerarySearchState.Searching -> {
                navigator.track(SearchingScreen)
            }

            else -> {}
        }
        // onComplete runs after tracking in every branch, including untracked states, so the back
        // action itself never depends on the stage.
        return onComplete.invoke()
    }
}
