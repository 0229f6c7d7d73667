/*
 * Records the confirm screen in analytics, then runs the confirm callback; the tracking always
 * happens first.
 */
package tripmap

import actions.ConfirmCallback
import app.analytics.screens.ConfirmScreen
import app.analytics.screens.AnalyticsTracker as Notifications

internal class OpenConfirmAction(
    private val analytics: Notifications,
    private val confirmAction: ConfirmCallback
) : () -> Unit {
    override fun invoke() {
        analytics.trackScreen(ConfirmScreen)
        confirmAction.invoke()
    }
}
