/*
 * Click action whose only effect is reporting the close screen to the analytics tracker; no state
 * changes here.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CloseScreen

class NavigateOnClickAction(
    private val navigator: AnalyticsTracker,
) : () -> Unit {
    override operator fun invoke() {
        navigator.trackScreen(screen = CloseScreen)
    }
}
