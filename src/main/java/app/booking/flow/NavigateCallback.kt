/*
 * A no-argument callback that records the navigation screen on its tracker when invoked.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.NavigationScreen

class NavigateCallback(val target: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        target.track(NavigationScreen)
    }
}
