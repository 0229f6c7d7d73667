/*
 * Writes the given markers and routes into the view model's map state in a single copy, so every
 * other map field keeps its value.
 */
package app.realtime.viewmodel

import mapmodel.MapLineModel
import mapmodel.MapMarkerModel

class ApplyStateCoroutine(
    private val viewModel: ReserveViewModel,
    private val markers: Set<MapMarkerModel>,
    private val routes: Set<MapLineModel>,
) {
    suspend operator fun invoke() {
        viewModel.updateMapState { state ->
            state.copy(
                departureMarkers = markers,
                routes = routes,
            )
        }
    }
}
