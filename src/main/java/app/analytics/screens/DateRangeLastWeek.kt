/*
 * The trips date filter chose last week, and toString gives the name.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object DateRangeLastWeek : ScreenEvent("trips_filter_date_last_week") {
    override fun toString() = "DateRangeLastWeek"
}
