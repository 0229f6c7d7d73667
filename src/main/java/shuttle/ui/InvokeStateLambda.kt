/*
 * Zero-argument function that calls the stored StateAction with the captured selection.
 */
package shuttle.ui

import checkout.CheckoutSelection

class InvokeStateLambda(
    private val callback: StateAction,
    private val state: CheckoutSelection
) : Function0<Unit> {
    override fun invoke() {
        callback(state)
    }
}
