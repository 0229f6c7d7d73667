package tripmap

import app.analytics.screens.Notifications
import app.analytics.screens.ScreenEvent

internal class OpenPlaceAction(
    private val analytics: Notifications
) : () -> Unit {
    /**
     * This records an event rather than a screen view, unlike the sibling actions.
     */
    override fun invoke() {
        analytics.trackEvent(ScreenEvent.PlaceOpened)
    }
}
