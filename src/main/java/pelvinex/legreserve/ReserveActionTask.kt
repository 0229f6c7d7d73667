/*
 * Sends one leg reserve action to the operator and applies the answer to the view model's state.
 */
package pelvinex.legreserve

import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.PelviNexLegReserveAction

/** Sends [action] to the operator; the status it answers with is handled as any other. */
internal suspend fun ReserveActionTask(viewModel: PelviNexLegReserveViewModel, action: PelviNexLegReserveAction) {
    when (val result = viewModel.reserveActionRepository.perform(viewModel.pelviNexLegReserveToken, action)) {
        is Resource.Success -> {
            // Success sets isEnabled to false, and marks the leg cancelled only for CancelTrip;
            // the returned status is then handled normally.
            viewModel.updateState { it.copy(isEnabled = false, isCancelled = action == PelviNexLegReserveAction.CancelTrip) }
            viewModel.handleTripStatus(result.data)
        }
        is Resource.Failure -> {
            // Failure sets isEnabled and emits ActionFailed for the screen.
            viewModel.updateState { it.copy(isEnabled = true) }
            viewModel.emitCommand(TripCommand.ActionFailed(result.error))
        }
        Resource.Loading -> Unit
    }
}
