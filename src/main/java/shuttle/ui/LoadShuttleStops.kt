/*
 * Fills the form's drop-off locations with a zone's shuttle stops, or empties them when the zone
 * is null.
 */
package shuttle.ui

import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportType

suspend fun loadShuttleStops(
    zoneId: String?,
    viewModel: BookingViewModel
) {
    zoneId ?: run {
        // Both updates cast the current state to FormState, so they expect the form to be showing;
        // any other state throws.
        viewModel.updateState { state ->
            (state as CheckoutState.FormState).copy(dropoffLocations = emptyList())
        }
        return
    }
    when (val result = viewModel.stopsRepository.getStops(TransportType.Shuttle, zoneId)) {
        is Resource.Loading -> {}
        is Resource.Success -> viewModel.updateState { state ->
            (state as CheckoutState.FormState).copy(
                dropoffLocations = result.data
            )
        }

        is Resource.Failure -> {
            viewModel.emitState(CheckoutState.TryAgainState)
        }
    }
}
