/*
 * The trips date filter chose all, and toString gives the name.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object DateRangeAll : ScreenEvent("trips_filter_date_all") {
    override fun toString() = "DateRangeAll"
}
