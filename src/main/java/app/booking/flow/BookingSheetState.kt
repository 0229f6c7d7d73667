/*
 * Lists which booking sheet is shown; only Error carries data, a required title and an optional
 * subtitle.
 */
package app.booking.flow

sealed class BookingSheetState {
    data object None : BookingSheetState()
    data object PreReserveExpired : BookingSheetState()
    data object AddPaymentMethod : BookingSheetState()
    data object Disclaimer : BookingSheetState()

    data class Error(val title: String, val subtitle: String?) : BookingSheetState()
}
