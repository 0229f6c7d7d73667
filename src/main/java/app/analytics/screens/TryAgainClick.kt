/*
 * Screen event trips_error_try_again, given only an id and labelled TryAgainClick by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object TryAgainClick : ScreenEvent("trips_error_try_again") {
    override fun toString() = "TryAgainClick"
}
