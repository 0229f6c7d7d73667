/*
 * Returns the FormState copied with isLoading false. All other fields stay as they were.
 */
package shuttle.ui

object SetReserveSuccessLambda : Function1<CheckoutState, CheckoutState> {
    override fun invoke(state: CheckoutState): CheckoutState {
        return (state as CheckoutState.FormState).copy(isLoading = false)
    }
}
