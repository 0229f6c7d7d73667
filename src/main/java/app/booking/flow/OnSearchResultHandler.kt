/*
 * Handles confirmation of a search result: it logs the confirm event, then moves the route planner
 * into a searching state built from the result's places and itinerary.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.VtcCompanyConfirm

class OnSearchResultHandler(
    private val navigator: AnalyticsTracker,
    private val itineraryStateMachine: RoutePlannerViewModel,
) : (ItinerarySearchState.Results) -> Unit {
    override fun invoke(state: ItinerarySearchState.Results) {
        // The event is tracked even when the result holds no itinerary.
        navigator.track(VtcCompanyConfirm)
        val origin = state.origin
        val destination = state.destination
        // Without an itinerary the handler stops here, so nothing is stacked or emitted.
        val itinerary = state.itinerary ?: return
        itineraryStateMachine.stackState()
        itineraryStateMachine.emitState(
            ItinerarySearchState.Searching(origin, destination, itinerary, null, false),
        )
    }
}
