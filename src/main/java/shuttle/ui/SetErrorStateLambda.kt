/*
 * State reducer that clears isLoading. Passing any state but FormState throws ClassCastException.
 */
package shuttle.ui

object SetErrorStateLambda : Function1<CheckoutState, CheckoutState> {
    override fun invoke(state: CheckoutState): CheckoutState {
        return (state as CheckoutState.FormState).copy(isLoading = false)
    }
}
