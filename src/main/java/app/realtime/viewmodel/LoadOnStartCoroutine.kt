/*
 * Submits the view model's stored reserveToken on start. Success or an EmptyBody failure emits
 * TripFinished, while any other failure clears the loading flag and emits CancelTripError.
 */
package app.realtime.viewmodel

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource

internal suspend fun LoadOnStartCoroutine(viewModel: ReserveViewModel)
{
    viewModel.updateState(SetLoadingStateOnStart)

    when (val result = viewModel.legRepository.submit(viewModel.reserveToken)) {
        is Resource.Loading -> {}
        is Resource.Success -> {
            viewModel.emitCommand(TripEvent.TripFinished)
        }
        is Resource.Failure -> {
            val error = result.error

            // An empty body counts as finished, and returning here leaves isCancelLoading true.
            if (error is Error.EmptyBody) {
                viewModel.emitCommand(TripEvent.TripFinished)
                return@LoadOnStartCoroutine
            }

            viewModel.updateState(SetErrorStateOnStart)
            viewModel.emitCommand(TripEvent.CancelTripError(error))
        }
    }
}
