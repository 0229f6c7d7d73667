/*
 * Skips the user information step: it tracks SkipStepEvent first, then calls onFinished.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.SkipStepEvent

internal class SkipUserInfoStepAction(
    private val analytics: AnalyticsTracker,
    private val onFinished: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        analytics.track(SkipStepEvent)
        onFinished.invoke()
    }
}
