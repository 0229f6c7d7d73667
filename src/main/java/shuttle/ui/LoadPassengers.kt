/*
 * Loads shuttle passenger types into the checkout form and seeds the selection, then starts a
 * separate coroutine that loads pick-up stops into the same form. A failure of either request
 * replaces the screen state with TryAgainState, and a Loading result changes nothing.
 */
package shuttle.ui

import app.meep.domain.common.state.Resource
import app.meep.domain.models.toStandardPassengerOptions
import app.meep.domain.models.pelviNex.TransportType
import kotlinx.coroutines.launch
import checkout.CheckoutSelection
import checkout.SelectionMode

suspend fun LoadPassengers(viewModel: BookingViewModel) {
    when (val result = viewModel.passengersRepository.getPassengers(TransportType.Shuttle)) {
        is Resource.Loading -> {}
        is Resource.Success -> {
            // The first passenger marked isPerson becomes the one preselected option; with no such
            // passenger the selection starts with an empty passenger list.
            viewModel.updateState { state ->
                val type = result.data.firstOrNull { it.isPerson }
                    ?.let { it.toStandardPassengerOptions() }
                val selectionMode = if (viewModel.searchParams.isReturnTrip) {
                    SelectionMode.MULTIPLE
                } else {
                    SelectionMode.SINGLE
                }
                // An existing form keeps its other fields, such as locations; any other state is
                // replaced by a fresh FormState holding only passengers and selection.
                if (state is CheckoutState.FormState) {
                    state.copy(
                        passengers = result.data,
                        selectedData = CheckoutSelection(
                            mode = selectionMode,
                            passengers = listOfNotNull(type)
                        )
                    )
                } else {
                    CheckoutState.FormState(
                        passengers = result.data,
                        selectedData = CheckoutSelection(
                            mode = selectionMode,
                            passengers = listOfNotNull(type)
                        )
                    )
                }
            }
            // Pick-up stops are loaded once the passengers are known
            viewModel.ioCoroutineScope.launch {
                // Stops are requested only after passengers load successfully; on success they are
                // merged into the form, or start a new form if the state is no longer a FormState.
                when (val result = viewModel.returnStopsRepository.getStops(TransportType.Shuttle)) {
                    is Resource.Loading -> {}
                    is Resource.Success -> viewModel.updateState { state ->
                        if (state is CheckoutState.FormState) {
                            state.copy(pickUpLocations = result.data)
                        } else {
                            CheckoutState.FormState(pickUpLocations = result.data)
                        }
                    }

                    is Resource.Failure -> {
                        viewModel.emitState(CheckoutState.TryAgainState)
                    }
                }
            }
        }

        is Resource.Failure -> {
            viewModel.emitState(CheckoutState.TryAgainState)
        }
    }
}
