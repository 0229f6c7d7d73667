/*
 * Screen event dashboard_banner, carrying the banner's id as its single data block.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data class DashboardBanner(val bannerId: String) : ScreenEvent(
    "dashboard_banner",
    dataBlocks = listOf(bannerId)
) {
    override fun toString() = "Banner(bannerId=$bannerId)"

}
