package signup

import app.analytics.screens.AnalyticsTracker
import analytics.VerificationSkipEvent
import navigation.SkipCallback

internal class SkipVerificationAction(
    private val analytics: AnalyticsTracker,
    private val onSkip: SkipCallback,
) : () -> Unit {

    /**
     * The skip event is tracked before the skip callback runs.
     */
    override fun invoke() {
        analytics.track(VerificationSkipEvent)
        onSkip.invoke()
    }
}
