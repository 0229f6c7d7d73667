/*
 * Closes the search bar by setting a closed SearchBarOpenState, then records a search-bar-closed
 * analytics event.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchBarClosedEvent

class SetLoadingFalseAction(
    private val eventSink: AnalyticsTracker,
    private val loadingState: MutableState<SearchBarState>
) : () -> Unit {
    override fun invoke() {
        loadingState.value = SearchBarState.SearchBarOpenState(false)
        eventSink.track(SearchBarClosedEvent)
    }
}
