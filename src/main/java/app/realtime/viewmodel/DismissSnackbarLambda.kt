/*
 * Writes ReserveOnlyConfirmation into the shared trip state, for which no dialog is drawn.
 */
package app.realtime.viewmodel

import androidx.compose.runtime.MutableState

class DismissSnackbarLambda(val state: MutableState<TripState>) : Function0<Unit> {
    override fun invoke() {
        state.value = TripState.ReserveOnlyConfirmation
    }
}
