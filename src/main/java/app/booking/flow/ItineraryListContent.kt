/*
 * Builds the composable body for one row of a lazy itinerary list. It reads the row's itinerary by
 * index and pairs it with shared zone state and pending-selection state. It also binds a zone
 * updater and a click callback to that itinerary.
 */
package app.booking.flow

import app.booking.flow.ItineraryZoneUpdater
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meep.domain.models.itinerary.Itinerary

/**
 * The index must be within items. The row's zone is null when no zone id matches, and the row is
 * selected only when a pending itinerary exists with the same id.
 */
fun itineraryListContent(
    items: ArrayList<Itinerary>,
    companyZonesState: MutableState<CompanyZonesState.Data>,
    pendingState: MutableState<Itinerary?>,
    itineraryActions: ItineraryActions,
    onSelect: (Itinerary) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val itinerary = items[index]
    // First company zone the itinerary belongs to.
    val zone = companyZonesState.value.zones.firstOrNull { itinerary.companyZonesId.contains(it.id) }
    val id = itinerary.id
    val selectedId = pendingState.value?.id
    ItineraryItem(
        itinerary,
        zone,
        if (selectedId == null) false else id == selectedId,
        ItineraryZoneUpdater(1, itinerary, itineraryActions, pendingState),
        ItemClickLambda(onSelect, itinerary)
    )
}
