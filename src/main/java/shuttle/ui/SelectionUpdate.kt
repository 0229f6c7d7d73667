package shuttle.ui

import checkout.CheckoutSelection

private class SelectionUpdate(
    private val passengerSelection: CheckoutSelection,
) : (BaseState) -> BaseState {
    /**
     * Replaces selectedData in a TicketState or FormState. Any other state comes back unchanged.
     * Both cases keep all other fields.
     */
    override fun invoke(state: BaseState): BaseState {
        val next = when {
            state is BaseState.TicketState -> {
                state.copy(
                    selectedData = passengerSelection
                )
            }

            else -> {
                when {
                    state is BaseState.FormState -> {
                        state.copy(
                            selectedData = passengerSelection
                        )
                    }

                    else -> {
                        state
                    }
                }
            }
        }
        return next
    }
}
