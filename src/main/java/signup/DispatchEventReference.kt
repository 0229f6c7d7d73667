/*
 * Wraps one fixed AnalyticsBase receiver, so callers can pass actions to notifyAction as a plain
 * function.
 */
package signup

import app.meep.domain.analytics.AnalyticsBase

// Bound reference to AnalyticsBase.notifyAction.
class DispatchEventReference(private val receiver: AnalyticsBase) : (AnalyticsBase.Action) -> Unit {
    override fun invoke(p1: AnalyticsBase.Action) {
        receiver.notifyAction(p1)
    }
}
