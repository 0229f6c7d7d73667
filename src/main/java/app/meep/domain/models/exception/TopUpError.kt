/*
 * Closed set of top-up failures; Unknown keeps the underlying Throwable.
 */
package app.meep.domain.models.exception

sealed class TopUpError : Exception() {
    object IncorrectPaymentMethod : TopUpError()
    object IncorrectTopUpOption : TopUpError()
    data class Unknown(val throwable: Throwable) : TopUpError()
}
