/*
 * Submits the reserve identified by reserveId through the view model's leg repository and sets
 * isCancelLoading for the duration of the call.
 */
package app.realtime.viewmodel

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource

internal suspend fun ActionSubmitCoroutine(
    viewModel: ReserveViewModel,
    reserveId: String
)
{
    viewModel.updateState(SetLoadingState)
    // A Loading result changes nothing, so isCancelLoading stays true.
    when (val result = viewModel.legRepository.submit(reserveId)) {
        is Resource.Loading -> {}
        is Resource.Success -> {
            viewModel.updateState(SetSuccessState)
        }
        is Resource.Failure -> {
            val error = result.error

            viewModel.updateState(SetErrorState)

            // An EmptyBody failure still clears the loading flag but sends no error event.
            if (error !is Error.EmptyBody) {
                viewModel.emitCommand(TripEvent.CancelTripError(error))
            }
        }
    }
}
