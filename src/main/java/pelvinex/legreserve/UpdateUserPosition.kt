package pelvinex.legreserve

import app.meep.domain.models.coordinate.Coordinate
import places.PlacesUiState

private fun UpdateUserPosition(
    currentUserPosition: Coordinate,
    viewModel: TripViewModel
) {
    // Only userPosition changes. The copy keeps the rest of the places state.
    viewModel.updatePlacesState { state: PlacesUiState -> state.copy(userPosition = currentUserPosition) }
}
