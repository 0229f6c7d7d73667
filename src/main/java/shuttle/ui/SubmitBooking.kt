/*
 * Submits the booking while the checkout shows a loading flag, then moves to purchase confirmation
 * on success or clears the flag and emits a reservation error command on failure.
 */
package shuttle.ui

import app.meep.domain.common.state.Resource

suspend fun SubmitBooking(
    viewModel: BookingViewModel,
    departure: String,
    arrival: String,
) {
    // Expects CheckOutState to be current; any other state makes this cast throw.
    viewModel.updateState { state ->
        (state as CheckoutState.CheckOutState).copy(
            isLoading = true
        )
    }
    val response = viewModel.bookingRepository.bookingApi.submitBooking(
        arrival,
        departure
    )
    // A Loading response leaves the loading flag set.
    when (response) {
        is Resource.Loading -> {}
        is Resource.Success -> {
            viewModel.emitState(CheckoutState.PurchaseConfirmationState)
        }

        is Resource.Failure -> {
            viewModel.updateState { state ->
                (state as CheckoutState.CheckOutState).copy(
                    isLoading = false
                )
            }
            viewModel.emitCommand(
                ShuttleErrorState.ReserveError(
                    error = response.error
                )
            )
        }
    }
}
