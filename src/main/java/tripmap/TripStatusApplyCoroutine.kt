/*
 * Pushes the stop markers and optional line into map state first, then stores the trip status in
 * reminder state.
 */
package tripmap

import app.meep.domain.models.tripplan.TripStatus
import mapmodel.MapLineModel
import mapstate.MapMarkerModel

internal fun applyTripStatusUpdates(
    viewModel: LegReserveViewModel,
    stops: Set<MapMarkerModel>,
    line: MapLineModel?,
    tripStatus: TripStatus,
) {
    viewModel.applyState(ApplyStopsStateUpdate(stops, line))
    viewModel.updateState(ApplyTripStatusUpdate(tripStatus))
}
