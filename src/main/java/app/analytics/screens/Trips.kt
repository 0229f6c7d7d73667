/*
 * Timed screen event trips_init, with its timer named trips_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object Trips : TimedScreenEvent("trips_init", timeEvent = "trips_time") {
    override fun toString() = "Trips"
}
