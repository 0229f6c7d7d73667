/*
 * Models the screens of the shuttle checkout flow as one sealed type. Two data classes carry a
 * loading flag and the current CheckoutSelection, and three singletons mark states that hold no
 * data. The trip-loading coroutines copy FormState to switch loading on and off, then emit
 * CheckOutState with the chosen selection.
 */
package shuttle.ui

import app.meep.domain.common.state.Error
import app.meep.domain.models.Passenger
import app.meep.domain.models.resource.StopResource
import checkout.CheckoutSelection

sealed class CheckoutState {

    /**
     * Checkout screen state. Its toString leaves out error, so a logged state of this type never
     * shows the error value.
     */
    data class CheckOutState(
        val isLoading: Boolean = false,
        val selectedData: CheckoutSelection = CheckoutSelection(),
        val error: Error? = null,
    ) : CheckoutState() {
        override fun toString(): String =
            "CheckOut(isLoading=$isLoading, selectedData=$selectedData)"
    }

    /**
     * Form state. Every reducer and coroutine here casts the current state to this type before
     * copying it.
     */
    data class FormState(
        val isLoading: Boolean = false,
        val passengers: List<Passenger> = emptyList(),
        val pickUpLocations: List<StopResource> = emptyList(),
        val dropoffLocations: List<StopResource> = emptyList(),
        val selectedData: CheckoutSelection = CheckoutSelection()
    ) : CheckoutState() {
        override fun toString(): String =
            "Form(isLoading=$isLoading, passengers=$passengers, pickUpLocations=$pickUpLocations, " +
                "dropoffLocations=$dropoffLocations, selectedData=$selectedData)"
    }

    /**
     * Each singleton state is equal only to itself and hashes to a fixed constant.
     */
    object TryAgainState : CheckoutState() {
        override fun equals(other: Any?): Boolean = other is TryAgainState
        override fun hashCode(): Int = -705591756
        override fun toString(): String = "TryAgain"
    }

    object PurchaseConfirmationState : CheckoutState() {
        override fun equals(other: Any?): Boolean = other is PurchaseConfirmationState
        override fun hashCode(): Int = 1980388645
        override fun toString(): String = "PurchaseConfirmation"
    }

    object OnBoardingState : CheckoutState() {
        override fun equals(other: Any?): Boolean = other is OnBoardingState
        override fun hashCode(): Int = 802556490
        override fun toString(): String = "OnBoarding"
    }
}
