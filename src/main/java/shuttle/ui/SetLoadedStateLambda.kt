/*
 * Clears isLoading on a FormState. reserveTripCoroutine applies it when the selection has no time
 * slot.
 */
package shuttle.ui

object SetLoadedStateLambda : Function1<CheckoutState, CheckoutState> {
    override fun invoke(state: CheckoutState): CheckoutState {
        return (state as CheckoutState.FormState).copy(isLoading = false)
    }
}
