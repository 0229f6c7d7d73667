/*
 * Reports a toggle event to the tracker, carrying the Boolean as the text "true" or "false".
 */
package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ToggleEvent

internal class ToggleLambda(
    private val viewModel: AnalyticsTracker,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.track(ToggleEvent(value.toString()))
    }
}
