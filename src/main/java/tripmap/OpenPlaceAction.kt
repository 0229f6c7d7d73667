/*
 * Records a PlaceOpened action event in analytics when invoked; nothing else happens.
 */
package tripmap

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ScreenEvent

internal class OpenPlaceAction(
    private val analytics: AnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        analytics.trackAction(ScreenEvent.PlaceOpened)
    }
}
