/*
 * Sets the map markers to the given stops and the lines to just the given line, or to none when it
 * is null.
 */
package tripmap

import mapmodel.MapLineModel
import mapstate.MapMarkerModel
import mapstate.PlacesUiState

internal class ApplyStopsStateUpdate(
    private val stops: Set<MapMarkerModel>,
    private val line: MapLineModel?,
) : (PlacesUiState) -> PlacesUiState {
    override fun invoke(state: PlacesUiState): PlacesUiState = state.copy(
        markers = stops,
        lines = setOfNotNull(line),
    )
}
