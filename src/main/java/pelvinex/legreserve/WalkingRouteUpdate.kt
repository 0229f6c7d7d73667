package pelvinex.legreserve

import app.map.model.MapLineModel
import app.map.model.PlacesUiState

/**
 * Replaces any earlier walking route with this one line and copies the other fields unchanged.
 */
class WalkingRouteUpdate(private val line: MapLineModel) : (PlacesUiState) -> PlacesUiState {
    override fun invoke(state: PlacesUiState) = state.copy(walkingRoute = setOf(line))
}
