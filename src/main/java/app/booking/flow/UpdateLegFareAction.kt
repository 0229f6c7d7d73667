package app.booking.flow

import app.meep.domain.models.itinerary.LegFare

/**
 * Updates the state machine of [ItineraryLegFareViewModel] with the given [legFare].
 * The given [LegFare] becomes the selected fare of the current state.
 * @property stateMachine state machine of the [LegFareState] to be changed
 * @property legFare [LegFare] to be set in the state machine
 */
class UpdateLegFareAction(
    private val stateMachine: ItineraryLegFareViewModel,
    private val legFare: LegFare,
) : () -> Unit {
    override fun invoke() {
        val state = stateMachine.currentState
        val itinerary = state.itinerary
        val leg = state.leg

        // A new state is emitted rather than mutating the current one: itinerary, leg and
        // isApplyingLegFare carry over, only the selected fare changes.
        stateMachine.emitState(
            ItineraryLegFareViewModel.State(
                itinerary,
                leg,
                legFare,
                state.isApplyingLegFare,
            ),
        )
    }
}
