package app.realtime.viewmodel

import payment.PaymentFlow

/** Pay first's next step (AuthorizeAmountCheck): each carries the payment [request]. */
sealed interface ReserveCommand : TripEvent {
    val request: PaymentFlow.Checkout

    data class ContinueToPayment(override val request: PaymentFlow.Checkout) : ReserveCommand

    /** The zone asks for [minimumAmount] to be authorized before the payment. */
    data class AuthorizeMinimumAmount(override val request: PaymentFlow.Checkout, val minimumAmount: Double) : ReserveCommand
}
