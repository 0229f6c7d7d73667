/*
 * The trips date filter chose last month, and toString gives the name.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object DateRangeLastMonth : ScreenEvent("trips_filter_date_last_month") {
    override fun toString() = "DateRangeLastMonth"
}
