/*
 * Timed screen event reset_pass_email, with its timer named reset_pass_email_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object RequestEmail : TimedScreenEvent(
    id = "reset_pass_email",
    timeEvent = "reset_pass_email_time"
) {
    override fun toString() = "RequestEmail"
}
