package tracking

import app.analytics.screens.AnalyticsTracker

/** What a web page of the app reports: its own events (name and optional value) and leaving it. */
class Tracker(private val analytics: AnalyticsTracker) {
    data class WebEvent(val name: String, val value: String?)

    fun trackEvent(event: String, value: String?) = analytics.trackAction(WebEvent(event, value))

    fun trackBackPressed() = analytics.trackAction(WebEvent("back", null))

    /** What the user does on a trip on the go. */
    enum class Event { CANCEL, KEEP_TRIP, SHEET_EXPANDED, SHEET_COLLAPSED }

    fun track(event: Event) = analytics.trackAction(event)

    fun trackSheetExpanded() = track(Event.SHEET_EXPANDED)

    fun trackSheetCollapsed() = track(Event.SHEET_COLLAPSED)

    /** What the user does on the on-demand screen. */
    fun track(event: TrackerEvent) = analytics.trackAction(event)

    fun pause() = track(TrackerEvent.Paused)

    fun resume() = track(TrackerEvent.Resumed)
}

/** The on-demand screen was shown again, left for a while, or closed. */
enum class TrackerEvent { Resumed, Paused, Dismissed }
