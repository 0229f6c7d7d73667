/*
 * Screen event trips_trip_detail, given only an id; TripDetail is a separate timed event,
 * trip_init.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object TripClick : ScreenEvent("trips_trip_detail") {
    override fun toString() = "TripClick"
}
