/*
 * Applies a chosen itinerary: it tracks a PelviNexSelection for the itinerary's first company zone
 * id, then hands the itinerary to the planner view model through SetItineraryReducer.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PelviNexSelection
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.pelviNex.PelviNexId

class ItineraryZoneUpdater(
    private val eventSink: AnalyticsTracker,
    private val viewModel: PlannerViewModel
) : (Itinerary) -> Unit {
    override fun invoke(itinerary: Itinerary) {
        // companyZonesId must not be empty, since first() throws on an empty collection and the
        // state update below would then never run.
        eventSink.track(
            PelviNexSelection(PelviNexId(itinerary.companyZonesId.first()))
        )
        viewModel.updateState(
            SetItineraryReducer(itinerary)
        )
    }
}
