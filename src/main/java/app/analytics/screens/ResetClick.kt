/*
 * The empty trips list's reset tap, and toString gives its name.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object ResetClick : ScreenEvent("trips_empty_reset") {
    override fun toString() = "ResetClick"
}
