/*
 * Wraps a confirm callback so the CONFIRM event is tracked first and the callback runs after it.
 * It can be passed wherever a () -> Unit is expected.
 */
package app.realtime.viewmodel

import app.analytics.screens.AnalyticsEvent
import app.analytics.screens.AnalyticsTracker

class DismissAndInvoke(
	private val eventSink: AnalyticsTracker,
	private val onConfirm: () -> Unit
) : Function0<Unit> {
	
	override fun invoke() {
		eventSink.track(AnalyticsEvent.CONFIRM)
		onConfirm()
	}
}
