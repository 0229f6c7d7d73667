package app.analytics.screens

/**
 * Analytics of the legal (terms and conditions) page.
 */
interface LegalAnalytics {
    fun logEvent(event: String)
}
