/*
 * Holds the reservation screen's state; the defaults describe the first load, with isLoading true
 * and everything else empty. legInfo pairs itinerary legs with booked legs by position through
 * zip, which stops at the shorter list, so unmatched legs on either side are dropped. When the
 * reserve or its itinerary is missing, the map is empty.
 */
package app.realtime.viewmodel

import app.meep.domain.models.airport.Flight
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.itinerary
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.zone.Zone

data class RealtimeState(
    val isLoading: Boolean = true,
    val isCancelLoading: Boolean = false,
    val reserveWithActions: ReserveWithActions? = null,
    val selectedTripStatus: TripStatus? = null,
    val transitLegsWithStops: Map<ItineraryLeg.TransitLeg, List<Stop>> = emptyMap(),
    val hasPecunpayOption: Boolean = false,
    val selectedZone: Zone? = null,
    val flight: Flight? = null,
) {
    /** Each itinerary leg's booked leg with its button, paired by their order in the reserve. */
    val legInfo: Map<ItineraryLeg, ReserveLegWithActions>
        get() = reserveWithActions?.let { it.reserve.itinerary?.legs.orEmpty().zip(it.legs).toMap() }.orEmpty()
}
