package app.services

import app.analytics.screens.LegalAnalytics
import app.analytics.screens.SettingsAnalytics

/**
 * The app's single [SettingsAnalytics] and [LegalAnalytics]: each event goes to the log.
 */
class SettingsService(
    private val appConfig: AppConfig,
) : SettingsAnalytics, LegalAnalytics {
    override fun trackEvent(event: String, value: String?) = appConfig.logEvent(event, "value" to value)

    override fun trackBack() = appConfig.logEvent("menu_preferences_back")

    override fun logEvent(event: String) = appConfig.logEvent(event)
}
