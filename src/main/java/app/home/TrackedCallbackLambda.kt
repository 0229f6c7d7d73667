/*
 * Wraps a callback so that each invocation first records the callback analytics event.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CallbackEvent
import app.navigation.screens.CallbackHandler

// Tracks the callback event, then runs the callback.
class TrackedCallbackLambda(
    private val tracker: AnalyticsTracker,
    private val onCallback: CallbackHandler,
) : () -> Unit {
    override fun invoke() {
        tracker.track(CallbackEvent.Callback)
        // Runs only after tracking returns, so if tracking throws, the callback is skipped.
        onCallback()
    }
}
