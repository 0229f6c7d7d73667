/*
 * Composable that renders the itinerary sheet by passing the search state, the selected place and
 * every callback by name, unchanged, to ItinerarySheet. It adds no state or logic of its own.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import picker.PickerSelection

/**
 * onEditOrigin receives a PickerSelection while onEditDestination receives an Int, so origin and
 * destination edits reach callers in different shapes.
 */
@Composable
fun LegFareScreenContent(
    modifier: Modifier,
    activeSearch: SearchState,
    selectedPlace: SelectedPlaceState,
    onNavigateUp: () -> Unit,
    onClearOrigin: () -> Unit,
    onClearDestination: () -> Unit,
    onEditOrigin: (PickerSelection) -> Unit,
    onEditDestination: (Int) -> Unit,
    onRetry: (Int) -> Unit,
    onSelectItinerary: (Int) -> Unit,
    onSpecialFareClicked: (Boolean) -> Unit,
    onCommandOpen: (Boolean) -> Unit
) {
    ItinerarySheet(
        modifier = modifier,
        activeSearch = activeSearch,
        selectedPlace = selectedPlace,
        onNavigateUp = onNavigateUp,
        onRetry = onRetry,
        onSelectItinerary = onSelectItinerary,
        onClearOrigin = onClearOrigin,
        onClearDestination = onClearDestination,
        onEditOrigin = onEditOrigin,
        onEditDestination = onEditDestination,
        onSpecialFareClicked = onSpecialFareClicked,
        onCommandOpen = onCommandOpen
    )
}
