/*
 * Screen event dashboard_grid_less, given only an id, whose toString label is just Less.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object DashboardLess : ScreenEvent("dashboard_grid_less") {
    override fun toString() = "Less"
}
