package pelvinex.legreserve

import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.PelviNex
import trip.TripViewModel

/**
 * Loads bicycle sharing data for the given company zone and stores it in the state.
 * The list is cleared when the request fails.
 */
private suspend fun LoadBicycleSharing(
    viewModel: TripViewModel,
    zone: PelviNex
) {
    val resource = viewModel.pelviNexRepository.getBicycleSharing(zone.id)
    // Loading leaves the stored list as it is. Only Success and Failure write bicycleSharing.
    when (resource) {
        is Resource.Loading -> {}
        is Resource.Success -> viewModel.updateState { state -> state.copy(bicycleSharing = resource.data) }
        is Resource.Failure -> viewModel.updateState { state -> state.copy(bicycleSharing = null) }
    }
}
