package app.services

import app.analytics.screens.SettingsAnalytics

/**
 * The app's single [SettingsAnalytics].
 */
class SettingsService(
    private val appConfig: AppConfig,
) : SettingsAnalytics
