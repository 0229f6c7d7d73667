/*
 * Function object that sends the default reset event to the analytics tracker on each call.
 */
package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ResetEvent

internal class ResetLambda(
    private val viewModel: AnalyticsTracker,
) : () -> Unit {
    override fun invoke() {
        viewModel.track(ResetEvent.Default)
    }
}
