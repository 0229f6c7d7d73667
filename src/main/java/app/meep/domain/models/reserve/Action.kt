/*
 * Lists the actions a live leg offers, carried in ReserveLegActions.
 */
package app.meep.domain.models.reserve

enum class Action {
    SCAN_QR,
    SHOW_TICKET,
}
