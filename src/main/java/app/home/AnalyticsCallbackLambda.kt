/*
 * Wraps a confirm callback so each call first tracks ConfirmEvent.Confirm and then runs the
 * callback.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ConfirmEvent

class AnalyticsCallbackLambda(
    private val analytics: AnalyticsTracker,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        analytics.track(ConfirmEvent.Confirm)
        onConfirm()
    }
}
