/*
 * The trips-in-progress screen event, and toString gives its name, not its id.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object ReserveInProgress : ScreenEvent("menu_trips_onthego_in_progress") {
    override fun toString() = "ReserveInProgress"
}
