/*
 * A no-argument click handler that passes its fixed itinerary to the selection callback.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.Itinerary

internal class ItineraryClickLambda(
    private val onSelected: (Itinerary) -> Unit,
    private val itinerary: Itinerary,
) : () -> Unit {
    override fun invoke() {
        onSelected(itinerary)
    }
}
