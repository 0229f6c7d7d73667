/*
 * Timed screen event trips_signup, sharing its id with the untimed LogInClick.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object TripsSignUp : TimedScreenEvent("trips_signup") {
    override fun toString() = "TripsSignUp"
}
