/*
 * Reducer for the places state that replaces its operation areas with the given set and keeps all
 * other fields.
 */
package pelvinex.legreserve

import java.util.LinkedHashSet
import mapmodel.MapPolygonModel

import places.PlacesUiState

class OperationAreasStateUpdate(private val operationAreas: LinkedHashSet<MapPolygonModel>) : (PlacesUiState) -> PlacesUiState {
	override operator fun invoke(state: PlacesUiState): PlacesUiState {
		return state.copy(operationAreas = this.operationAreas)
	}
}
