/*
 * Screen event dashboard_grid that sends the chosen transport type as its only data block.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data class DashboardFilter(val transportType: String) : ScreenEvent(
    "dashboard_grid",
    dataBlocks = listOf(transportType)
) {
    override fun toString() = "Filter(transportType=$transportType)"
}
