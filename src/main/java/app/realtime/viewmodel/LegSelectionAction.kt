/*
 * Reacts to the user picking a leg. It moves the pager to that index and sends a LegSelected
 * command with the leg's reserve token and coordinates. When the index differs from the last one,
 * it also tracks a leg-change event. The last index, company id, transport mode and change time
 * live in Ref holders passed in, so they persist across calls.
 */
package app.realtime.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LegChangedEvent
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import java.time.Instant
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class LegSelectionAction(
    private val viewModel: ReserveViewModel,
    private val previousLegIndex: Ref.IntRef,
    private val tracker: AnalyticsTracker,
    private val pelviNexId: Ref.ObjectRef<PelviNexId?>,
    private val transportMode: Ref.ObjectRef<TransportMode>,
    private val lastChangeTime: Ref.LongRef,
    private val pagerState: MutableIntState
) : Function3<Int, ReserveLegWithActions?, ItineraryLeg, Unit> {
    override fun invoke(
        index: Int,
        actions: ReserveLegWithActions?,
        leg: ItineraryLeg,
    ) {
        pagerState.intValue = index
        val reserveToken = actions?.reserveLeg?.pelviNexLegReserve?.token
        val coordinates = leg.allCoordinates
        viewModel.viewModelScope.launch {
            viewModel.emitCommand(
                TripEvent.LegSelected(
                    reserveToken = reserveToken,
                    coordinates = coordinates
                )
            )
        }

        // The event is built before the Refs are overwritten below, so it describes the leg being
        // left. Example: a last change at 10,000 ms and now at 13,500 ms gives a duration of 3,500
        // ms.
        if (index != previousLegIndex.element) {
            val event = LegChangedEvent(
                previousStep = previousLegIndex.element,
                targetCompanies = pelviNexId.element,
                type = transportMode.element
            )
            val elapsedTime = Instant.now().toEpochMilli() - lastChangeTime.element
            tracker.trackWithDuration(event, elapsedTime)
            lastChangeTime.element = Instant.now().toEpochMilli()
        }

        previousLegIndex.element = index
        // No booking or no company leaves the id null; a missing mode becomes Unknown.
        pelviNexId.element = actions?.reserveLeg?.pelviNex?.id?.let(::PelviNexId)
        transportMode.element = actions?.reserveLeg?.transportMode ?: TransportMode.Unknown
    }
}
