package app.realtime.viewmodel

import app.meep.domain.common.state.Error

/** The dialog over the reserve's screen in its other version (TripStateContentLambda); ReserveOnlyConfirmation shows none. */
sealed interface TripState {
    /** Reading or acting on the trip failed with [error]; offers to try again. */
    data class Loading(val error: Error) : TripState
    data object RunningTrip : TripState

    /** Asks before cancelling; its wording depends on whether the user started the trip. */
    data class ReviewOnly(val wasStartedByCurrentUser: Boolean) : TripState
    data object Cancelled : TripState
    data class ReservationBlock(val error: Error) : TripState
    data object IAmHere : TripState

    /** Pay first: the operator holds [fee] before the trip. */
    data class PayFirst(val fee: Double?) : TripState
    data object ReserveOnlyConfirmation : TripState
}
