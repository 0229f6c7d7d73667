/*
 * Wraps a callback so that ResetClick is tracked first and the callback then runs synchronously.
 */
package app.trips.ui

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ResetClick

class ResetWithCallback(
    private val state: AnalyticsTracker,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.track(ResetClick)
        callback()
    }
}
