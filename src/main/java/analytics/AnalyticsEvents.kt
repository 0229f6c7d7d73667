package analytics

import app.analytics.SimpleScreenEvent

/** Events that screens of several areas share. */
object AnalyticsEvents {
    /** A screen or sheet was closed by the user. */
    val DISMISS = SimpleScreenEvent("dismiss")

    /** A toast was shown to the user. */
    val toastShown = SimpleScreenEvent("toast_shown")
}
