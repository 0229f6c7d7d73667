/*
 * Declares a timed screen event with id reset_pass_new and timer sign_in_sc_new_pass_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object ChangePassword : TimedScreenEvent(
    id = "reset_pass_new",
    timeEvent = "sign_in_sc_new_pass_time"
) {
    override fun toString() = "ChangePassword"
}
