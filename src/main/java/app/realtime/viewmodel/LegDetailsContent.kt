/*
 * Replays one renderOnDemandDetails call for a leg, keeping its status, label and index and
 * forwarding p1.
 */
package app.realtime.viewmodel

import a0.S0_2
import a0.l_2
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.tripplan.TripStatus

// Recomposition entry point for renderOnDemandDetails with its captured arguments.
internal class LegDetailsContent(
    private val status: TripStatus,
    private val leg: ItineraryLeg,
    private val label: String,
    private val index: Int,
    private val changedFlags: Int
) : Function2<l_2, Int, Unit> {
    override fun invoke(p1: l_2, p2: Int) {
        // The stored flags get their lowest bit set, and p2 is ignored.
        val changed = S0_2.a(changedFlags or 1)
        renderOnDemandDetails(status, leg, label, index, p1, changed)
    }
}
