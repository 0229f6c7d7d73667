/*
 * Timed screen event sign_up_completed, whose toString label is shortened to Completed.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object SignUpCompleted : TimedScreenEvent(
    id = "sign_up_completed",
    timeEvent = "sign_up_completed_time"
) {
    override fun toString() = "Completed"
}
