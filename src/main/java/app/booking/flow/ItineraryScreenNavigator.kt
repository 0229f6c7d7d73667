/*
 * Reports a search bar screen to analytics: each call wraps the screen's route in an
 * AnalyticsScreen and passes it to the tracker's track.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsScreen
import app.analytics.screens.AnalyticsTracker
import app.ui.navigation.ScreenState

class ItineraryScreenNavigator(private val navigator: AnalyticsTracker) : Function1<ScreenState.SearchBarScreen, Unit> {
    override fun invoke(screen: ScreenState.SearchBarScreen) {
        this.navigator.track(AnalyticsScreen(screen.route))
    }
}
