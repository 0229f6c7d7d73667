package app.services

import app.analytics.screens.AnalyticsTracker

/**
 * The app's single [AnalyticsTracker].
 */
class ServiceImpl(
    private val appConfig: AppConfig,
) : AnalyticsTracker
