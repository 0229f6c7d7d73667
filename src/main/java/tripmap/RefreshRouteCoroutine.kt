/*
 * Reserves route coordinates for the current trip, choosing the endpoints by whether a vehicle
 * position is known and whether the trip is in progress.
 */
package tripmap

import app.meep.domain.models.tripplan.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun refreshRoute(viewModel: LegReserveViewModel) {
    // Suspends until some state carries a trip status, and returns without reserving if the flow
    // completes first.
    val tripStatus = viewModel.state.firstOrNull { it.tripStatus != null }?.tripStatus ?: return
    val vehicleLocation = viewModel.stateFlow.first()?.vehicleLocation?.coordinate
    // Without a vehicle position the planned pickup and dropoff are used; otherwise the vehicle is
    // paired with the dropoff once in progress.
    if (vehicleLocation == null) {
        viewModel.reserveCoordinates(tripStatus.pickup, tripStatus.dropoff)
    } else if (tripStatus.status == Status.InProgress) {
        viewModel.reserveCoordinates(tripStatus.dropoff, vehicleLocation)
    } else {
        viewModel.reserveCoordinates(tripStatus.pickup, vehicleLocation)
    }
}
