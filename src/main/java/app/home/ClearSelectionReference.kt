/*
 * A zero-argument callback that clears buses on the given WelviVexViewModel.
 */
package app.home

import welvivex.WelviVexViewModel

class ClearSelectionReference(
    private val receiver: WelviVexViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.clearBuses()
    }
}
