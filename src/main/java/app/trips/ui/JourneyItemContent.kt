/*
 * Renders one journey row inside a lazy list, choosing a round-trip or one-way layout from the
 * journey's reserve.
 */
package app.trips.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.meep.common.models.trips.Journey
import androidx.compose.runtime.Composable
import app.meep.domain.models.reserve.ReserveLeg
import journeys.OneWayContent
import journeys.RoundTripContent

@Composable
fun LazyItemScope.JourneyItemContent(
    journeys: List<Journey>,
    isInteractive: Boolean,
    onJourneyClick: (Journey) -> Unit,
    onLegClick: (ReserveLeg, passengers: Int?) -> Unit,
    index: Int
) {
    // The index must be within journeys, or the lookup throws.
    val journey = journeys[index]


    if (journey.reserve.isRound) {
        // Leg clicks gain the trip plan's passenger count, which is null when there is no trip
        // plan result.
        RoundTripContent(
            journey = journey,
            onLegClick = { reserveLeg ->
                onLegClick(reserveLeg, journey.reserve.tripPlanResult?.passengers)
            }
        )
    } else {
        OneWayContent(
            journey,
            isInteractive,
            onJourneyClick = onJourneyClick
        )

    }
}
