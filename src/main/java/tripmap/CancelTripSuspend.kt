/*
 * Sends the cancel-trip action for the current trip token and turns the returned resource into a
 * loading-flag update and, on success, a navigate-up command.
 */
package tripmap

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.PelviNexLegReserveAction

internal suspend fun LegReserveViewModel.cancelTrip() {
    val resource = zoneRepository.perform(tripToken, PelviNexLegReserveAction.CancelTrip)
    if ( resource is Resource.Loading ) updateState(SetLoadingState)
    if ( resource is Resource.Success ) {
        val data = resource.data
        updateState(SetSuccessState)
        emitCommand(TripScreenCommand.NavigateUpCommand)
    } else if ( resource is Resource.Failure ) {
        val error = resource.error
        updateState(SetFailureState)
        // An empty-body failure still navigates up, so the screen closes even though the state is
        // set to failure.
        if ( error is Error.EmptyBody ) {
            emitCommand(TripScreenCommand.NavigateUpCommand)
        }
    }
}
