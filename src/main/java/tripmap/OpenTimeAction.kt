package tripmap

import app.analytics.screens.Notifications
import app.analytics.screens.TimeScreen

internal class OpenTimeAction(
    private val analytics: Notifications
) : () -> Unit {
    /**
     * This only records the time screen view; nothing else happens.
     */
    override fun invoke() {
        analytics.trackScreen(TimeScreen)
    }
}
