/*
 * Screen event menu_trips_onthego_past, given only an id and labelled Past by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object PastTripsMenu : ScreenEvent("menu_trips_onthego_past") {
    override fun toString() = "Past"
}
