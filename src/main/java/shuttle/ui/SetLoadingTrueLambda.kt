/*
 * State reducer that sets isLoading to true. Only a FormState passes its cast.
 */
package shuttle.ui

object SetLoadingTrueLambda : Function1<CheckoutState, CheckoutState> {
    override fun invoke(state: CheckoutState): CheckoutState {
        return (state as CheckoutState.FormState).copy(isLoading = true)
    }
}
