/*
 * Dismiss click handler that records DismissDialogClick in analytics first, then runs the supplied
 * onDismiss callback.
 */
package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissDialogClick

internal class OnDismissAction(
    private val analytics: AnalyticsTracker,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        analytics.trackAction(DismissDialogClick)
        onDismiss()
    }
}
