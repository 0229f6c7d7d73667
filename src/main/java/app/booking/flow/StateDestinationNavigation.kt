package app.booking.flow

import a0.MutableState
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
        // Only these three states track a screen; any other state tracks nothing, but onComplete
        // still runs afterwards in every case.
        when (val state = stateHolder.value) {
            is ItinerarySearchState.PickDestination -> {
                navigator.track(screen = DestinationPickerScreen)
            }

            is ItinerarySearchState.Results -> {
                navigator.track(VtcCompanyBackAndroid)
            }

            is ItinerarySearchState.Searching -> {
                navigator.track(SearchingScreen)
            }

            else -> {}
        }
        return onComplete.invoke()
    }
}
