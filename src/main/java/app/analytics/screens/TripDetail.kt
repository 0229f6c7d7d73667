/*
 * Timed screen event trip_init, with its timer named trip_time.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object TripDetail : TimedScreenEvent("trip_init", timeEvent = "trip_time") {
    override fun toString() = "TripDetail"
}
