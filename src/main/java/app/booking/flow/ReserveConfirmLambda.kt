/*
 * Launches the reserve coroutine on the view model's IO scope; state must be MaskInfo, else the
 * cast throws.
 */
package app.booking.flow

import kotlinx.coroutines.launch

internal class ReserveConfirmLambda(private val viewModel: PlannerViewModel, private val state: SearchUiState) : () -> Unit {
    override fun invoke() {
        val confirmedReserve = (state as SearchUiState.MaskInfo).reserve
        viewModel.ioCoroutineScope.launch(block = ReserveCoroutine(confirmedReserve, viewModel))
    }
}
