/*
 * Zero-argument function that hands the callback the captured selection, switched to single mode
 * with its time slot cleared.
 */
package shuttle.ui

import checkout.CheckoutSelection
import checkout.SelectionMode

class SingleModeSelector(
    private val callback: (CheckoutSelection) -> Unit,
    private val state: CheckoutSelection
) : Function0<Unit> {
    override fun invoke() {
        callback(state.copy(mode = SelectionMode.SINGLE, timeSlot = null))
    }
}
