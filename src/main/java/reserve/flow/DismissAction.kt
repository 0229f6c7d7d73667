package reserve.flow

import app.analytics.screens.AgreementOpenedEvent
import app.analytics.screens.AnalyticsTracker

/** Reports that a legal text was opened from the agreements. */
internal class DismissAction(private val eventHandler: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        eventHandler.track(AgreementOpenedEvent)
    }
}
