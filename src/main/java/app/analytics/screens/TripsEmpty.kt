/*
 * Timed screen event trips_empty, declared without passing any timeEvent name.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data object TripsEmpty : TimedScreenEvent("trips_empty") {
    override fun toString() = "TripsEmpty"
}
