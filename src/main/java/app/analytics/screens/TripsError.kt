/*
 * Timed screen event trips_error, declared without passing any timeEvent name.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object TripsError : TimedScreenEvent("trips_error") {
    override fun toString() = "TripsError"
}
