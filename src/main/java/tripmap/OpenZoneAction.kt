/*
 * Records the zone screen in analytics when invoked and does nothing else.
 */
package tripmap

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ZoneScreen

internal class OpenZoneAction(
    private val analytics: AnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        analytics.trackScreen(ZoneScreen)
    }
}
