/*
 * The trips date filter chose today, and toString gives the name.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object DateRangeToday : ScreenEvent("trips_filter_date_today") {
    override fun toString() = "DateRangeToday"
}
