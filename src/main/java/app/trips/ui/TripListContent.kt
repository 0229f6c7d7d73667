/*
 * Adds a row per journey to a lazy list, then an optional trailing header, and may call onBack
 * depending on the error flag and scroll position.
 */
package app.trips.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import app.meep.common.models.trips.Journey
import app.meep.domain.models.reserve.ReserveLeg

fun LazyListScope.TripListContent(
    state: TripListState,
    scrollState: LazyListState,
    onBack: () -> Unit,
    isInteractive: Boolean,
    onJourneySelected: (Journey) -> Unit,
    onLegSelected: (ReserveLeg, passengers: Int?) -> Unit
) {
    val journeys = state.journeys
    items(journeys.size) { index ->
        JourneyItemContent(
            journeys = journeys,
            isInteractive = isInteractive,
            onJourneyClick = onJourneySelected,
            onLegClick = onLegSelected,
            index = index
        )

    }

    // Because it is added after the journeys, the header sits at the bottom of the list.
    if (state.showHeader) {
        item {
            HeaderContent()
        }
    }

    // Fires once the list can no longer scroll towards its end
    if (state.showError && !scrollState.canScrollForward) {
        // Called while the list is built, not from a click, so showError on a list that cannot
        // scroll triggers it at once.
        onBack()
    }
}
