package app.analytics.screens

/**
 * Analytics of the profile page: the events its page reports, and leaving it.
 */
interface ProfileAnalytics {
    /** An event the page reports by name, with its arguments as the page wrote them (or null). */
    fun logEvent(event: String, args: String?)

    fun logBack()
}
