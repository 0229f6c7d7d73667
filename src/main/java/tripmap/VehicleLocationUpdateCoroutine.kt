/*
 * Handles one vehicle-location response and ignores anything that is not a success. On success,
 * the first known position triggers a coordinate reservation, and the stops are re-resolved around
 * the new position. The stored state is then replaced with one holding only that location.
 */
package tripmap

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.realtime.VehicleLocation
import app.meep.domain.models.tripplan.Status
import kotlinx.coroutines.flow.update

internal suspend fun updateVehicleLocation(
    owner: LegReserveViewModel,
    dropoff: Coordinate,
    pickup: Coordinate,
    pelviNex: PelviNex,
    vehicleLocationResponse: Resource<Error, VehicleLocation>,
) {
    if (vehicleLocationResponse !is Resource.Success) return
    val vehicleLocation = vehicleLocationResponse.data
    val currentVehicleLocation = owner.stateFlow.value?.vehicleLocation
    // Only the first successful position reserves coordinates: an in-progress trip pairs the
    // vehicle with the dropoff, and otherwise with the pickup.
    if (currentVehicleLocation == null) {
        if (owner.currentState.tripStatus?.status == Status.InProgress) {
            owner.reserveCoordinates(dropoff, vehicleLocation.coordinate)
        } else {
            owner.reserveCoordinates(pickup, vehicleLocation.coordinate)
        }
    }
    val stops = owner.resolveLegStops(
        pelviNex,
        pickup,
        dropoff,
        vehicleLocation.coordinate,
    )
    // The markers become just the resolved stops, and any route line is cleared.
    owner.applyState(ApplyNearbyStopsUpdate(stops))
    // A fresh value is built rather than copied, so every other field of the previous state falls
    // back to its constructor default.
    owner.stateFlow.update { AnalyticsProvider(vehicleLocation = vehicleLocation) }
}
