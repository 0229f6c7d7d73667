/*
 * Records the route screen in analytics when invoked; it takes no other action.
 */
package tripmap

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.RouteScreen

internal class OpenRouteAction(
    private val analytics: AnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        analytics.trackScreen(RouteScreen)
    }
}
