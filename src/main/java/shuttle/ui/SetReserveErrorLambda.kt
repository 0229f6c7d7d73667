/*
 * Clears the form's loading flag. The cast fails for any state that is not a FormState.
 */
package shuttle.ui

object SetReserveErrorLambda : Function1<CheckoutState, CheckoutState> {
    override fun invoke(state: CheckoutState): CheckoutState {
        return (state as CheckoutState.FormState).copy(isLoading = false)
    }
}
