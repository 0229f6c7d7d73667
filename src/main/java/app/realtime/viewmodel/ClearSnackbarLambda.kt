package app.realtime.viewmodel

import a0.u0_2

/**
 * Closes the dialog by moving to ReserveOnlyConfirmation, the state TripStateContentLambda renders
 * as no dialog.
 */
class ClearSnackbarLambda(val state: u0_2<TripState>) : Function0<Unit> {
    override fun invoke() {
        state.value = TripState.ReserveOnlyConfirmation
    }
}
