/*
 * Holds the arguments of one renderLegStops call and replays them when invoked with p1, so the leg
 * card, its stops and its click handlers can be drawn again without the caller supplying them.
 */
package app.realtime.viewmodel

import a0.S0_2
import a0.l_2
import androidx.compose.ui.Modifier
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.stop.Stop
import C4.a_2

// Recomposition entry point for renderLegStops with its captured arguments.
internal class LegCardContent(
    private val modifier: Modifier,
    private val colors: a_2,
    private val leg: ItineraryLeg,
    private val expanded: Boolean,
    private val stops: List<Stop>,
    private val isLast: Boolean,
    private val nextLeg: ItineraryLeg?,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val changedFlags: Int
) : Function2<l_2, Int, Unit> {
    override fun invoke(p1: l_2, p2: Int) {
        // The stored flags are passed on with the lowest bit set, and p2 is not used.
        val changed = S0_2.a(changedFlags or 1)
        renderLegStops(
            modifier,
            colors,
            leg,
            expanded,
            stops,
            isLast,
            nextLeg,
            onClick,
            onLongClick,
            p1,
            changed
        )
    }
}
