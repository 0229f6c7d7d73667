package app.home

import app.analytics.screens.AnalyticsTracker
import app.navigation.screens.OnComplete
import journey.JourneyLeg

/**
 * Runs through [items] and then invokes [onComplete].
 *
 * @param items the current journey legs.
 * @param presenter analytics sink; not used by this action.
 * @param onComplete callback invoked afterwards.
 */
internal class ClearAndNotifyAction(
    private val items: List<JourneyLeg>,
    private val presenter: AnalyticsTracker?,
    private val onComplete: OnComplete,
) : () -> Unit {
    override fun invoke() {
        if (items.isNotEmpty()) {
            items.forEach { _ ->
                presenter
            }
        }
        // onComplete runs once per call, whether items is empty or not, and only after the loop
        // ends.
        onComplete()
    }
}
