/*
 * Callback for a chosen LegFare: it records the leg-fare screen view, then reduces the planner's
 * state with SetLegFareReducer on that fare.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LegFareScreen
import app.meep.domain.models.itinerary.LegFare

class LegFareHandler(
    val target: AnalyticsTracker,
    val context: RoutePlannerViewModel,
) : (LegFare) -> Unit {
    override fun invoke(candidate: LegFare) {
        target.trackScreen(LegFareScreen)
        context.updateState(SetLegFareReducer(candidate))
    }
}
