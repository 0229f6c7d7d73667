/*
 * Reducer that sets the chosen leg fare on a searching state, keeping its other fields.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.LegFare

class SetLegFareReducer(
    private val legFare: LegFare,
) : (ItinerarySearchState) -> ItinerarySearchState {

    override fun invoke(state: ItinerarySearchState): ItinerarySearchState {
        // Any state other than Searching makes the cast throw ClassCastException.
        return (state as ItinerarySearchState.Searching).copy(
            legFare = legFare,
        )
    }
}
