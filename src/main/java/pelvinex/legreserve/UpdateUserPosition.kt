/*
 * A state reducer that returns a copy of PlacesUiState with userPosition replaced by the captured
 * coordinate.
 */
package pelvinex.legreserve

import app.meep.domain.models.coordinate.Coordinate
import places.PlacesUiState

class UpdateUserPosition(private val currentUserPosition: Coordinate) : (PlacesUiState) -> PlacesUiState {
    override fun invoke(state: PlacesUiState): PlacesUiState = state.copy(userPosition = currentUserPosition)
}
