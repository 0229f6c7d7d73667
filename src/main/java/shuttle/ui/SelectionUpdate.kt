/*
 * Provides a state reducer that swaps in a given checkout selection on the checkout or form state
 * and returns any other state unchanged.
 */
package shuttle.ui

import checkout.CheckoutSelection

class SelectionUpdate(
    private val passengerSelection: CheckoutSelection,
) : (CheckoutState) -> CheckoutState {
    override fun invoke(state: CheckoutState): CheckoutState {
        val next = when {
            state is CheckoutState.CheckOutState -> {
                state.copy(
                    selectedData = passengerSelection
                )
            }

            else -> {
                when {
                    state is CheckoutState.FormState -> {
                        state.copy(
                            selectedData = passengerSelection
                        )
                    }

                    else -> {
                        // Other states, such as OnBoardingState, come back as the same object, so
                        // the update does nothing there.
                        state
                    }
                }
            }
        }
        return next
    }
}
