/*
 * Stores the given coordinate in the view model's places state and keeps its other fields as they
 * were.
 */
package app.home

import app.meep.domain.models.coordinate.Coordinate

class SelectCoordinate(
  private val viewModel: ZoneViewModel
) {
  suspend fun run(coordinate: Coordinate) {
    viewModel.updatePlacesState { state -> state.copy(coordinate = coordinate) }
  }
}
