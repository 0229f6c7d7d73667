package tracking

import app.analytics.screens.AnalyticsTracker

/** What a web page of the app reports: its own events (name and optional value) and leaving it. */
class Tracker(private val analytics: AnalyticsTracker) {
    data class WebEvent(val name: String, val value: String?)

    fun trackEvent(event: String, value: String?) = analytics.trackAction(WebEvent(event, value))

    fun trackBackPressed() = analytics.trackAction(WebEvent("back", null))
}
