/*
 * Timed screen event sign_up_phone, with its timer named sign_up_phone_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object RequestPhone : TimedScreenEvent(
    id = "sign_up_phone",
    timeEvent = "sign_up_phone_time"
) {
    override fun toString() = "RequestPhone"
}
