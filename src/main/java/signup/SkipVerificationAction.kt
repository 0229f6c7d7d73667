/*
 * Tracks VerificationSkipEvent and only then runs onSkip, so the analytics event comes before
 * whatever the skip callback does.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.VerificationSkipEvent

internal class SkipVerificationAction(
    private val analytics: AnalyticsTracker,
    private val onSkip: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        analytics.track(VerificationSkipEvent)
        onSkip.invoke()
    }
}
