/*
 * Opens the search bar by setting an open SearchBarOpenState, then records a search-bar-opened
 * analytics event.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchBarOpenedEvent

class SetLoadingTrueAction(
    private val eventSink: AnalyticsTracker,
    private val loadingState: MutableState<SearchBarState>
) : () -> Unit {
    override fun invoke() {
        loadingState.value = SearchBarState.SearchBarOpenState(true)
        eventSink.track(SearchBarOpenedEvent)
    }
}
