/*
 * Stateless mapper from an Itinerary to an ItineraryId built from its uiid, usable wherever an
 * (Itinerary) -> ItineraryId function is expected.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryId

public object ItineraryIdMapper : Function1<Itinerary, ItineraryId> {
    public override fun invoke(itinerary: Itinerary): ItineraryId {
        return ItineraryId(itinerary.uiid)
    }
}
