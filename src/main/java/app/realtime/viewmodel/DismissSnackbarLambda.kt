package app.realtime.viewmodel

import a0.u0_2

/**
 * Closes the dialog by moving to ReserveOnlyConfirmation, which TripStateContentLambda renders as
 * no dialog.
 */
class DismissSnackbarLambda(val state: u0_2<TripState>) : Function0<Unit> {
    override fun invoke() {
        state.value = TripState.ReserveOnlyConfirmation
    }
}
