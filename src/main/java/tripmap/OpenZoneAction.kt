package tripmap

import app.analytics.screens.Notifications
import app.analytics.screens.ZoneScreen

internal class OpenZoneAction(
    private val analytics: Notifications
) : () -> Unit {
    /**
     * This only records the zone screen view in analytics.
     */
    override fun invoke() {
        analytics.trackScreen(ZoneScreen)
    }
}
