package app.reserveleg

import app.meep.domain.models.reserve.PelviNexLegReserveToken

/** What a reserve leg's button asks for. */
sealed interface ReserveLegButtonAction {
    /** Asks the user to confirm [confirmation] before going on. */
    data class Confirm(val confirmation: String) : ReserveLegButtonAction
    data class Cancel(val token: PelviNexLegReserveToken) : ReserveLegButtonAction
    data object OpenApp : ReserveLegButtonAction
    data object Retry : ReserveLegButtonAction
    data object Dismiss : ReserveLegButtonAction

    /** Pay first: the operator holds [amount] on the user's card before the trip. */
    data class AuthorizeAmount(val amount: String) : ReserveLegButtonAction
}
