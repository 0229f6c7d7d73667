/*
 * Timed screen event sign_in, with its timer named sign_in_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object SignIn : TimedScreenEvent("sign_in", timeEvent = "sign_in_time") {
    override fun toString() = "SignIn"
}
