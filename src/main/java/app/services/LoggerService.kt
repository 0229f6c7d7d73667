package app.services

import app.analytics.screens.LoggerContract

/**
 * The app's single [LoggerContract].
 */
class LoggerService(
    private val appConfig: AppConfig,
) : LoggerContract
