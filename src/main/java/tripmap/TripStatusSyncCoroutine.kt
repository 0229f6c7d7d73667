/*
 * Rebuilds the map for a new trip status. It resolves leg stops from the trip's endpoints and any
 * known vehicle position, and builds a planned route line when no vehicle state exists. It then
 * applies the stops, the line and the status on the main thread.
 */
package tripmap

import app.meep.domain.models.tripplan.TripStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapmodel.createRouteLine

internal suspend fun syncTripStatus(viewModel: LegReserveViewModel, tripStatus: TripStatus) {
    val pelviNex = tripStatus.pelviNex
    val pickup = tripStatus.pickup
    val dropoff = tripStatus.dropoff
    // This is null both when no vehicle state exists and when the state has no location.
    val vehicleLocation = viewModel.stateFlowSink.value?.vehicleLocation?.coordinate
    val stops = viewModel.resolveLegStops(pelviNex, pickup, dropoff, vehicleLocation)
    // The planned pickup-to-dropoff line is only drawn while no vehicle position is known.
    val line = if (viewModel.stateFlowSink.value == null) {
        viewModel.coordinateResolver.createRouteLine(pickup, dropoff)
    } else {
        null
    }
    // Stop resolution and line building run in the caller's context; only the state updates switch
    // to the main dispatcher.
    withContext(Dispatchers.Main) {
        applyTripStatusUpdates(viewModel, stops, line, tripStatus)
    }
}
