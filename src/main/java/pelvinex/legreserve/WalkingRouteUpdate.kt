/*
 * Reducer that copies the places state with this line as its only walking route.
 */
package pelvinex.legreserve

import mapmodel.MapLineModel
import places.PlacesUiState

class WalkingRouteUpdate(private val line: MapLineModel) : (PlacesUiState) -> PlacesUiState {
    override fun invoke(state: PlacesUiState) = state.copy(walkingRoute = setOf(line))
}
