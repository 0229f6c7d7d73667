package app.booking.flow

import androidx.compose.runtime.MutableState
import app.analytics.ScreenOpenedEvent
import app.analytics.screens.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

/** The booking search's view model as [AnimatedTripStateContent] names it. */
typealias TripViewModel = SearchViewModel

/** The place search's current location: the address at the user's last known position becomes the origin. */
operator fun SearchViewModel.invoke() {
    locationProvider.lastLocation()?.let { launchOriginCoordinate(it) }
}

/** Run when the onboarding shows: the next delayed search counts from now. */
class ScreenHandler(private val viewModel: TripViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.lastRequestTime = System.currentTimeMillis()
    }
}

/** Closes the search bar. */
class CloseSearchBarAction(private val state: MutableState<SearchBarState>) : () -> Unit {
    override fun invoke() {
        state.value = SearchBarState.IdleState
    }
}

/** Records that the payment screen was opened from the onboarding. */
class OpenPaymentScreenAction(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        tracker.track(ScreenOpenedEvent("payment"))
    }
}
