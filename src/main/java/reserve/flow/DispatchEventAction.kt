/*
 * Acts as a no-argument callback that tracks ReserveEvent.Dispatch each time it runs;
 * PaymentMethodSelector passes it to ZonePicker as onDispatch.
 */
package reserve.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ReserveEvent

internal class DispatchEventAction(
    private val eventHandler: AnalyticsTracker,
) : () -> Unit {

    override fun invoke() {
        eventHandler.track(ReserveEvent.Dispatch)
    }
}
