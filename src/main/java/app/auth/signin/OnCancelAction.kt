/*
 * Cancel click handler that records CancelDialogClick in analytics first, then runs the supplied
 * onCancel callback.
 */
package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CancelDialogClick

internal class OnCancelAction(
    private val analytics: AnalyticsTracker,
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        analytics.trackAction(CancelDialogClick)
        onCancel()
    }
}
