package app.analytics.screens

/**
 * Analytics of the settings (preferences) page: the events its page reports, and leaving it.
 */
interface SettingsAnalytics {
    /** An event the page reports by name, with its value as the page wrote it (or null). */
    fun trackEvent(event: String, value: String?)

    fun trackBack()
}
