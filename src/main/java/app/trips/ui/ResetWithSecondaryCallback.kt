/*
 * Works like ResetWithCallback but tracks LogInClick before running the wrapped callback
 * synchronously.
 */
package app.trips.ui

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LogInClick

class ResetWithSecondaryCallback(
    private val state: AnalyticsTracker,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.track(LogInClick)
        callback()
    }
}
