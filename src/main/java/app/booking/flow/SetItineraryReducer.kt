/*
 * Reducer that swaps the itinerary in a results state while keeping its origin, destination and
 * operators.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.Itinerary

class SetItineraryReducer(
    private val itinerary: Itinerary,
) : (ItinerarySearchState) -> ItinerarySearchState {

    override fun invoke(state: ItinerarySearchState): ItinerarySearchState {
        // Unless the state is Results, this cast throws ClassCastException before anything is
        // built.
        state as ItinerarySearchState.Results
        return ItinerarySearchState.Results(
            origin = state.origin,
            destination = state.destination,
            operators = state.operators,
            itinerary = itinerary,
        )
    }
}
