/*
 * Sets the form's loading flag to true and keeps its selection and location lists.
 */
package shuttle.ui

object SetReserveLoadingLambda : Function1<CheckoutState, CheckoutState> {
    override fun invoke(state: CheckoutState): CheckoutState {
        return (state as CheckoutState.FormState).copy(isLoading = true)
    }
}
