/*
 * The trips date filter chose two months, and toString gives the name.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object DateRangeLastTwoMonths : ScreenEvent("trips_filter_date_last_two_months") {
    override fun toString() = "DateRangeLastTwoMonths"
}
