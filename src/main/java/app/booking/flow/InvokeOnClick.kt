/*
 * A no-argument click callback that only forwards to invoking the stored TripViewModel.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import callbacks.UpCallback

class InvokeOnClick(private val action: TripViewModel, private val state: SearchBarState, private val options: UpCallback, private val stateHolder: MutableState<SearchBarState>) : Function0<Unit> {
    override fun invoke() {
        this.action.invoke();
    }
}
