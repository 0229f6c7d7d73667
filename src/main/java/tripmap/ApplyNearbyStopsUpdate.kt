/*
 * Sets the map markers to the given stops and clears every drawn line, leaving the rest of the
 * state unchanged.
 */
package tripmap

import mapstate.MapMarkerModel
import mapstate.PlacesUiState

internal class ApplyNearbyStopsUpdate(
    private val stops: Set<MapMarkerModel>,
) : (PlacesUiState) -> PlacesUiState {
    override fun invoke(state: PlacesUiState): PlacesUiState = state.copy(
        markers = stops,
        lines = emptySet(),
    )
}
