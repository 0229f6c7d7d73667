/*
 * Records the stop screen in analytics when invoked and does nothing else.
 */
package tripmap

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.StopScreen

internal class OpenStopAction(
    private val analytics: AnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        analytics.trackScreen(StopScreen)
    }
}
