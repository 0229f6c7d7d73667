/*
 * Each time a booking screen is passed in, records a screen-interaction analytics event named by
 * that screen's screenName.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.ScreenInteractionEvent
import app.screens.AppScreen.BookingScreen

class TrackScreenAction(
    private val tracker: AnalyticsTracker,
) : (BookingScreen) -> Unit {
    override fun invoke(screen: BookingScreen) {
        tracker.track(ScreenInteractionEvent(screen.screenName))
    }
}
