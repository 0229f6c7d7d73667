/*
 * State holder for choosing a fare on one itinerary leg: a BaseStateViewModel whose state starts
 * empty, exposing its LegFareRepository publicly so coroutines such as
 * LoadSelectedLegFareCoroutine can query it.
 */
package app.booking.flow

import app.fares.LegFareRepository
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.itinerary.LegFare
import base.BaseStateViewModel

public class ItineraryLegFareViewModel(public val legFareRepository: LegFareRepository) :
    BaseStateViewModel<ItineraryLegFareViewModel.State, Unit>(
        initialState = ItineraryLegFareViewModel.State(),
    ) {
    /**
     * Every field has a default, so State() is the empty start; building a new State without
     * isApplyingLegFare resets that flag to false.
     */
    public data class State(
        public val itinerary: Itinerary? = null,
        public val leg: ItineraryLeg? = null,
        public val selectedLegFare: LegFare? = null,
        public val isApplyingLegFare: Boolean = false,
    )
}
