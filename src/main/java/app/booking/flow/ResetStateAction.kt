/*
 * A callable action that clears the booking sheet by setting its shared state back to None.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState

class ResetStateAction(val stateHolder: MutableState<BookingSheetState>) : () -> Unit {
    override fun invoke() {
        stateHolder.value = BookingSheetState.None
        return Unit
    }
}
