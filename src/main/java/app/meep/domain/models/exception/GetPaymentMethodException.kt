/*
 * Errors from fetching a payment method, as a closed set callers can match exhaustively;
 * ValidMethodNotFound carries a PaymentMethod.
 */
package app.meep.domain.models.exception

import app.meep.domain.models.paymentmethod.PaymentMethod

sealed class GetPaymentMethodException : Exception() {
    object NotFound : GetPaymentMethodException()
    data class ValidMethodNotFound(val paymentMethod: PaymentMethod) : GetPaymentMethodException()
    object NotLogged : GetPaymentMethodException()
    object Unknown : GetPaymentMethodException()
}
