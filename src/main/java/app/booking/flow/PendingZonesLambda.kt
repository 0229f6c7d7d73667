/*
 * Rebuilds the places state's markers as the pending zones plus the view model's current origin
 * and destination markers, keeping its other fields unchanged.
 */
package app.booking.flow

import mapmodel.MapMarkerModel
import app.places.PlacesUiState

internal class PendingZonesLambda(private val pendingZones: Set<MapMarkerModel>, private val viewModel: MapViewModel) : (PlacesUiState) -> PlacesUiState {
    override fun invoke(state: PlacesUiState): PlacesUiState {
        return state.copy(
            markers = pendingZones + (viewModel.currentState as MapUiState).originMapMarkers + (viewModel.currentState as MapUiState).destinationMapMarkers,
        )
    }
}
