/*
 * Records the time screen in analytics when invoked and does nothing else.
 */
package tripmap

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.TimeScreen

internal class OpenTimeAction(
    private val analytics: AnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        analytics.trackScreen(TimeScreen)
    }
}
