/*
 * Timed screen event sign_up_verify, with its timer named sign_up_verify_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object PhoneValidation : TimedScreenEvent("sign_up_verify", timeEvent = "sign_up_verify_time") {
    override fun toString() = "PhoneValidation"
}
