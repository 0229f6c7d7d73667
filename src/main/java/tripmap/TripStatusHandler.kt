/*
 * Reacts to each trip-status result. On success it reports a newly finished trip, sets up route
 * coordinates and live vehicle tracking, emits a screen command for the status, and syncs the
 * status in the IO scope. On failure it calls delayedEmit.
 */
package tripmap

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.CzFeature
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal fun LegReserveViewModel.handleTripStatus(status: Resource<Error, TripStatus>) {
    val result: Resource<Error, TripStatus> = status
    if ( result is Resource.Success ) {
        val tripStatus = result.data
        val currentTripStatus = this.currentState.tripStatus?.status
        // TripFinished is emitted only on entry into a finished status. A stored InProgress
        // followed by a finished status emits it, but a second finished status after a finished
        // one does not.
        if ( tripStatus.status.isFinished() && (currentTripStatus == null || !currentTripStatus.isFinished()) ) {
            this.emitCommand(TripScreenCommand.TripFinishedCommand(tripStatus))
        } else {
            val vehicleFlow = this.stateFlow
            // A null stored status means this is the first successful result, so the one-time
            // setup runs here.
            if ( currentTripStatus == null ) {
                // Pickup-to-dropoff coordinates are reserved unless the trip is going to the
                // pickup point and a vehicle value already exists.
                if ( tripStatus.status != Status.GoToPickupPoint || vehicleFlow.value == null ) {
                    this.reserveCoordinates(tripStatus.pickup, tripStatus.dropoff)
                }
                val cz = tripStatus.pelviNex
                if ( cz != null && cz.hasFeature(CzFeature.REALTIME) ) {
                    val collectFlow = routeRepository.repository.vehicleLocations(tripToken)
                    // The location collector starts only on the first result and only when
                    // REALTIME is present. Each vehicle update goes to updateVehicleLocation in
                    // the IO scope.
                    collectFlow.onEach { updateVehicleLocation(this, tripStatus.dropoff, tripStatus.pickup, cz, it) }.launchIn( ioCoroutineScope )
                }
            } else if ( currentTripStatus != Status.InProgress && tripStatus.status == Status.InProgress ) {
                vehicleFlow.value?.vehicleLocation?.coordinate?.let {
                    this.reserveCoordinates(tripStatus.dropoff, it)
                }
            }
        }
        // Every success emits exactly one of these commands. For example, Cancelled with a null
        // message gives ShowCancelled with an empty string, and any status other than Cancelled or
        // FinishRequested returns to idle.
        if ( tripStatus.status == Status.Cancelled ) {
            this.emitCommand(TripScreenCommand.ShowCancelledCommand(tripStatus.statusMessage.orEmpty()))
        } else if ( (tripStatus.status == Status.FinishRequested)){
            this.emitCommand(TripScreenCommand.ShowProcessingCommand)
        } else {
            this.emitCommand(TripScreenCommand.BackToIdleCommand)
        }

        // The sync runs in the IO scope, so this function returns without waiting for it.
        ioCoroutineScope.launch {
            syncTripStatus(this@handleTripStatus, tripStatus)
        }
    } else if ( result is Resource.Failure ) {
        // On failure no screen command is emitted; the status is asked for again 15 seconds later.
        viewModelScope.launch {
            delayedEmit(this@handleTripStatus, true)
        }
    }
}
