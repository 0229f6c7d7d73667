/*
 * Passes the listener a copy of the captured selection whose loading flag is the given value.
 */
package shuttle.ui

import checkout.CheckoutSelection

class LoadingToggleLambda(
    private val onChange: StateListener,
    private val state: CheckoutSelection
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        onChange(state.copy(isLoading = isLoading))
    }
}
