/*
 * Screen event trips_signup, given only an id; TripsSignUp declares the same id as a timed event.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object LogInClick : ScreenEvent("trips_signup") {
    override fun toString() = "LogInClick"
}
